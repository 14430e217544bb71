/*
 * Bundles the service ID, appointment ID and start and end times as non-null strings, mapped by
 * Gson under identical JSON keys.
 */
package app.appointment

import com.google.gson.annotations.SerializedName

data class AppointmentDetailNavArgs(
    @SerializedName("serviceId")     val serviceId: String,
    @SerializedName("startTime")     val startTime: String,
    @SerializedName("endTime")     val endTime: String,
    @SerializedName("appointmentId") val appointmentId: String
)
