/*
 * Holds the optional name of a sub-location, read by Gson.
 */
package app.appointment

import com.google.gson.annotations.SerializedName

data class AppointmentSubLocation(
    @SerializedName("name") val name: String? = null,
)
