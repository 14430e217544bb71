/*
 * Models an appointment type with an optional id and name.
 */
package app.appointment

import com.google.gson.annotations.SerializedName

data class AppointmentTypeItem(
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") val name: String? = null,
) {
    /**
     * A blank name such as "  " yields "", and any other name comes back untrimmed.
     */
    fun getDisplayName(): String = name?.takeIf { it.isNotBlank() } ?: ""
}
