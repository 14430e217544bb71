/*
 * Wraps the top-level "result" object of the appointment detail JSON, which stays null when
 * absent.
 */
package app.appointment

import com.google.gson.annotations.SerializedName

data class AppointmentDetailResponse(
    @SerializedName("result") val result: AppointmentDetailResult? = null
)
