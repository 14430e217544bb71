/*
 * Models one appointment slot parsed from JSON by Gson, with start, end and duration kept as raw
 * strings and location, leader and reservation as nested objects. Its one helper picks a location
 * label, falling back to the current session's club.
 */
package app.appointment

import app.club.AppSession
import com.google.gson.annotations.SerializedName
import com.albelix.mfClass.model.MFEventScheduleButtons

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor; fields absent from the
 * JSON keep these defaults.
 */
data class AppointmentSlotItem(
    @SerializedName("id") val id: String? = null,
    @SerializedName("startTime") val startTime: String? = null,
    @SerializedName("endTime") val endTime: String? = null,
    @SerializedName("durationMinutes") val durationMinutes: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("imgURL") val imageURL: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("location") val location: AppointmentLocation? = null,
    @SerializedName("leader") val leader: AppointmentLeader? = null,
    @SerializedName("reservation") val reservation: AppointmentReservation? = null,
    val scheduleButtons: List<MFEventScheduleButtons> = emptyList(),
) {
    /**
     * Trimmed API `location.name`, else the trimmed name of the session's club; null if both are blank.
     */
    fun displayLocationName(): String? =
        location?.name?.trim()?.takeIf { it.isNotEmpty() }
            ?: AppSession.getInstance().club?.name?.trim()?.takeIf { it.isNotEmpty() }
}
