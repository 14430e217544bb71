/*
 * Wraps a slot list with its meta block, and slotsOrEmpty returns an empty list when result is
 * missing.
 */
package app.appointment

import com.google.gson.annotations.SerializedName

data class AppointmentSlotsResponse(
    @SerializedName("meta") val meta: AppointmentSlotsMeta? = null,
    @SerializedName("result") val result: List<AppointmentSlotItem>? = null,
) {
    fun slotsOrEmpty(): List<AppointmentSlotItem> = result.orEmpty()
}
