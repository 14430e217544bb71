/*
 * An appointment leader's optional ID and name, read from the JSON keys "id" and "name".
 */
package app.appointment

import com.google.gson.annotations.SerializedName

data class AppointmentLeader(@SerializedName("id") val id: String? = null, @SerializedName("name") val name: String? = null)
