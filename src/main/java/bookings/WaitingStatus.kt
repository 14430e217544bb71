package bookings

/** The card badge of a waiting-list place; its colours are exposed through the BookingStatus overrides. */
data class WaitingStatus(
    override val label: String,
    private val backgroundColor: Int,
    private val textColor: Int,
    override val borderColor: Int?
) : BookingStatus() {
    override fun backgroundColor(): Int = backgroundColor
    override fun getTextColor(): Int = textColor
}
