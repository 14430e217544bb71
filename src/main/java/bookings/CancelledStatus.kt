package bookings

/** The card badge of a cancelled booking or event; its colours are exposed through the BookingStatus overrides. */
data class CancelledStatus(
    override val label: String,
    private val backgroundColor: Int,
    private val textColor: Int,
    override val borderColor: Int?
) : BookingStatus() {
    override fun backgroundColor(): Int = backgroundColor
    override fun getTextColor(): Int = textColor
}
