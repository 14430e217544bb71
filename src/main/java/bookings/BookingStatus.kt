package bookings

/**
 * Status badge of a booking card: its label and colours (ARGB ints). A null borderColor means no
 * border. Subclasses keep the colours and expose them through these members.
 */
abstract class BookingStatus {
    abstract val label: String
    abstract val borderColor: Int?
    abstract fun backgroundColor(): Int
    abstract fun getTextColor(): Int
}
