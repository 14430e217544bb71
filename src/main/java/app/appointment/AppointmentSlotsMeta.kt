package app.appointment

/**
 * The "meta" object of the appointment slots response. The app reads none of its fields.
 */
class AppointmentSlotsMeta
