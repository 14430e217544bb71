package bookings

/** The card badge of any other status, or the server's own badge; its colours are exposed through the BookingStatus overrides. */
data class DefaultStatus(
    override val label: String,
    private val backgroundColor: Int,
    private val textColor: Int,
    override val borderColor: Int?
) : BookingStatus() {
    override fun backgroundColor(): Int = backgroundColor
    override fun getTextColor(): Int = textColor
}
