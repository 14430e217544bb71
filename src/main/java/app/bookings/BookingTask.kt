package app.bookings

/**
 * A BL bookings task. owner is the CallbackDispatcher (kind 0x17) whose target is the bookings
 * screen; EventDispatcher 1 reloads that screen through it.
 */
class BookingTask(@JvmField val owner: Any)
