package com.albelix.v2.appointments.viewmodel

/**
 * One-off event from the appointment view models to the screen (licence check, app link, grant
 * action, ...). It has no members; each event carries its own data.
 */
interface AppointmentAction
