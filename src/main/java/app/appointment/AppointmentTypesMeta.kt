package app.appointment

/**
 * The "meta" object of the appointment types response. The app reads none of its fields.
 */
class AppointmentTypesMeta
