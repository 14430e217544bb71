package app.location

/** A screen that wants the device's current location (CallbackAdapter.consume hands it one). */
interface LocationTarget
