/*
 * Optional reservation status, label and request ID; toAppointmentBookingStatus parses the status,
 * and a non-blank label takes display priority.
 */
package app.appointment

import com.google.gson.annotations.SerializedName

data class AppointmentReservation(
    @SerializedName("status") val status: String? = null,
    @SerializedName("label") val label: String? = null,
    @SerializedName("requestId") val requestId: String? = null
)
