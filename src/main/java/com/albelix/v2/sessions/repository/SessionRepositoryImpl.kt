/*
 * Each of the three repository operations switches to the IO dispatcher and delegates to a
 * top-level function that already returns a Result. Two of those functions wrap their errors with
 * runCatching. mapToSessionModel turns one schedule item into a session model, filling missing
 * text with empty strings and taking status labels and styles from the item's computed badges.
 */
package com.albelix.v2.sessions.repository

import app.session.badge.mapV2SessionBadges
import com.albelix.mfClass.model.MFEventScheduleButtons
import com.albelix.mfClass.model.MFScheduleItem
import com.albelix.myfitapplib.App
import com.albelix.module.Module
import com.albelix.v2.sessions.actions.PaymentStatusOutcome
import com.albelix.v2.sessions.actions.PaymentStatusRequestPayload
import com.albelix.v2.sessions.model.SessionModel
import com.albelix.v2.utility.DurationFormatter
import com.albelix.v2.utility.TimeFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import payment.PaymentResponse
import java.net.URL
import java.util.Date

class SessionRepositoryImpl(val module: Module) :
    SessionRepository {

    override suspend fun fetchClassSessions(
        params: Map<String, Any>,
    ): Result<List<SessionModel>> =
        withContext(Dispatchers.IO) {
            // filterIsInstance keeps only SessionModel elements, so a three-item list holding one
            // element of another type yields two.
            sessionListRequest(params, this@SessionRepositoryImpl).map { it.filterIsInstance<SessionModel>() }
        }

    override suspend fun executeScheduleButtonAction(
        buttons: MFEventScheduleButtons,
        value: String?,
    ): Result<PaymentResponse> =
        withContext(Dispatchers.IO) {
            // value becomes the programid field, and only when it is nonblank.
            scheduleButtonAction2(buttons, value)
        }

    override suspend fun fetchPaymentStatus(
        payload: PaymentStatusRequestPayload,
    ): Result<PaymentStatusOutcome> =
        withContext(Dispatchers.IO) {
            paymentStatusContinuation2(payload)
        }

    internal fun mapToSessionModel(
        scheduleItem: MFScheduleItem,
    ): SessionModel {
        // App.instance must be set before mapping: the first formatter call asserts it with !!,
        // which throws if it is null.
        val ctx = App.instance
        val badge = scheduleItem.mapV2SessionBadges()
        // Only the first category names the class, and an item with no categories gets an empty
        // string.
        val programName = scheduleItem.categories.firstOrNull()?.name.orEmpty()

        // Both times use the site's time zone, which is null without a site. A missing duration
        // formats as 0 minutes, and a missing start time gives the current moment as startDate.
        return SessionModel(
            id = scheduleItem.id.orEmpty(),
            sessionTime = TimeFormatter.format(ctx!!, scheduleItem.startTime,
                scheduleItem.site?.timeZone),
            endTime = TimeFormatter.format(ctx, scheduleItem.endTime,
                scheduleItem.site?.timeZone),
            duration = DurationFormatter.formatMinutes(ctx, scheduleItem.duration ?: 0),
            title = scheduleItem.title.orEmpty(),
            buildingName = scheduleItem.subSite?.name.orEmpty(),
            subSite = scheduleItem.secondaryName,
            classSite = scheduleItem.site?.name.orEmpty(),
            className = programName,
            level = scheduleItem.levels?.name,
            leaderName = scheduleItem.leader?.name,
            scheduleStatusLabel = badge.status,
            scheduleStatusMessage = scheduleItem.userStatusMsg,
            startDate = scheduleItem.startTime ?: Date(),
            sessionImageUrl = try {
                // A malformed imageURL makes the URL constructor throw, and the catch turns that
                // into a null image instead of failing the whole mapping.
                scheduleItem.imageURL?.let(::URL)
            } catch (e: Exception) {
                null
            },
            timeSlotId = scheduleItem.timeSlotId,
            sessionDescription = scheduleItem.description,
            scheduleFlag = badge.statusStyle,
            statusLabel = badge.sessionStatus,
            statusColor = badge.sessionStatusStyle,
            buttons = scheduleItem.scheduleButtons,
            calenderFlag = scheduleItem.isShowAddToCal,
            shareFlag = scheduleItem.isShowShare,
            isFavEnable = scheduleItem.isShowFavourite,
            programId = scheduleItem.programId,
            priceText = scheduleItem.formattedPriceText,
        )
    }
}
