package com.albelix.v2.appointments.viewmodel

/** The booking request of the detail's button was answered: the screen shows the success overlay. */
object BookingResultReceived : AppointmentAction

/** The detail is done with (the success overlay ended): the screen leaves and the slots reload. */
object DismissRequested : AppointmentAction

/** A link to open, as the URL check emits it (a null url only after the check, so never here). */
@Suppress("FunctionName")
fun OpenUrlEvent(url: String?, fromLicenseCheck: Boolean) = OpenAppLink(url.orEmpty(), fromLicenseCheck)
