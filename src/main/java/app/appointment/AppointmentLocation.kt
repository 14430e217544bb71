/*
 * Optional location ID and name; the name feeds AppointmentDetailResult.displayLocationName.
 */
package app.appointment

import com.google.gson.annotations.SerializedName

data class AppointmentLocation(@SerializedName("id") val id: String? = null, @SerializedName("name") val name: String? = null)
