/*
 * Holds appointment details parsed from JSON, with every field nullable and defaulted so that a
 * partial response still parses. Schedule buttons are attached afterwards through
 * withScheduleButtons, which returns a copy and leaves the parsed instance unchanged.
 * displayLocationName picks a display name from the parsed location and otherwise falls back to
 * the club of the shared AppSession singleton.
 */
package app.appointment

import app.club.AppSession
import com.google.gson.annotations.SerializedName
import com.albelix.mfClass.model.MFEventScheduleButtons

/**
 * Property imgURL reads the JSON key "imageUrl"; durationMinutes stays a string and the elements
 * of allowedActions are untyped, so callers must convert them. In displayLocationName, a location
 * name of "  " trims to blank and falls through to the session club name, and if that is also
 * blank or missing the result is null.
 */
data class AppointmentDetailResult(
    @SerializedName("title")           val title: String? = null,
    @SerializedName("imageUrl")        val imgURL: String? = null,
    @SerializedName("description")     val description: String? = null,
    @SerializedName("location")        val location: AppointmentLocation? = null,
    @SerializedName("subLocation")     val subLocation: AppointmentSubLocation? = null,
    @SerializedName("category")        val category: String? = null,
    @SerializedName("startTime")       val startTime: String? = null,
    @SerializedName("endTime")         val endTime: String? = null,
    @SerializedName("durationMinutes") val durationMinutes: String? = null,
    @SerializedName("startDate")       val startDate: String? = null,
    @SerializedName("leader")          val leader: AppointmentLeader? = null,
    @SerializedName("reservation")     val reservation: AppointmentReservation? = null,
    @SerializedName("allowedActions")  val allowedActions: List<Any>? = null,
    /** Attached after parsing through [withScheduleButtons]. */
    val scheduleButtons: List<MFEventScheduleButtons>? = null
) {
    /** Location/club name for display: prefer location?.name, else session club name. */
    fun displayLocationName(): String? =
        location?.name?.trim()?.takeIf { it.isNotBlank() }
            ?: AppSession.getInstance().club?.name?.trim()?.takeIf { it.isNotBlank() }

    /** The member form of the companion's [withScheduleButtons], as the details request calls it. */
    fun withScheduleButtons(scheduleButtons: List<MFEventScheduleButtons>?): AppointmentDetailResult =
        withScheduleButtons(this, scheduleButtons)

    /**
     * copy() is shallow, so the new instance shares the caller's list reference; passing null
     * clears any buttons already attached.
     */
    companion object {
        /** Creates a copy with scheduleButtons set from the provided list. */
        fun withScheduleButtons(result: AppointmentDetailResult, scheduleButtons: List<MFEventScheduleButtons>?): AppointmentDetailResult =
            result.copy(scheduleButtons = scheduleButtons)
    }
}
