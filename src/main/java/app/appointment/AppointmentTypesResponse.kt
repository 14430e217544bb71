/*
 * Wraps the appointment types with their meta block, and typesOrEmpty returns an empty list when
 * types is missing.
 */
package app.appointment

import com.google.gson.annotations.SerializedName

data class AppointmentTypesResponse(
    @SerializedName("meta") val meta: AppointmentTypesMeta? = null,
    @SerializedName("types") val types: List<AppointmentTypeItem>? = null,
) {
    fun typesOrEmpty(): List<AppointmentTypeItem> = types.orEmpty()
}
