package bookings

/** The card badge of an attended booking; its colours are exposed through the BookingStatus overrides. */
data class AttendedStatus(
    override val label: String,
    private val backgroundColor: Int,
    private val textColor: Int,
    override val borderColor: Int?
) : BookingStatus() {
    override fun backgroundColor(): Int = backgroundColor
    override fun getTextColor(): Int = textColor
}
