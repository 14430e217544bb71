/*
 * A booking status whose label, colors and optional border color are fixed at construction and
 * returned as given.
 */
package bookings

data class BookedStatus(
    override val label: String,
    private val backgroundColor: Int,
    private val textColor: Int,
    override val borderColor: Int?
) : BookingStatus() {
    override fun backgroundColor(): Int = backgroundColor
    override fun getTextColor(): Int = textColor
}
