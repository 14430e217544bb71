/*
 * Adapts a timetable schedule item to SessionListItemPresentable. Several constructor values are
 * kept as plain parameters and served only through the interface getters. Others stay public vals
 * whose names differ from the getters they back. No getter computes anything; each returns a
 * stored value as is, including nulls.
 */
package com.albelix.v2.sessions.model

import app.session.badge.BadgeStatus
import com.albelix.mfClass.model.MFEventScheduleButtons
import java.net.URL
import java.util.Date

/**
 * One session of the timetable, made from an MFScheduleItem: times and duration already formatted
 * as text, names of the place, group, level and trainer, the two badge and style pairs, the item's
 * buttons and the share, calendar and favourite flags. The parameters whose names match a getter of
 * [SessionListItemPresentable] are read through that getter.
 */
class SessionModel(
    id: String,
    val sessionTime: String,
    endTime: String,
    duration: String,
    title: String,
    val buildingName: String,
    val subSite: String?,
    val classSite: String,
    val className: String,
    level: String?,
    val leaderName: String?,
    val scheduleStatusLabel: BadgeStatus?,
    val scheduleStatusMessage: String?,
    val startDate: Date,
    val sessionImageUrl: URL?,
    val timeSlotId: String?,
    val sessionDescription: String?,
    val scheduleFlag: MFAStatusLabelStyle?,
    val statusLabel: BadgeStatus?,
    val statusColor: MFAStatusLabelStyle?,
    val buttons: List<MFEventScheduleButtons>?,
    val calenderFlag: Boolean?,
    val shareFlag: Boolean?,
    val isFavEnable: Boolean?,
    programId: String?,
    priceText: String?,
) : SessionListItemPresentable {

    /**
     * These parameters can't be `val` properties: a property named id or title would generate
     * getId() or getTitle(), which clash with the overrides below. So they are copied into private
     * fields under other names.
     */
    private val idText = id
    private val endTimeText = endTime
    private val durationText = duration
    private val titleText = title
    private val levelName = level
    private val programIdText = programId
    private val priceTextValue = priceText

    override fun getId(): String = idText

    /**
     * The slot reference is the item's timeSlotId and may be null.
     */
    override fun getSlotReference(): String? = timeSlotId

    override fun getDate(): Date = startDate

    override fun getTitle(): String = titleText

    override fun getSecondaryName(): String? = subSite

    /**
     * The activity group comes from className, the location from buildingName and the site from
     * classSite.
     */
    override fun getActivityGroup(): String = className

    override fun getLocation(): String = buildingName

    override fun getSite(): String = classSite

    override fun getTrainer(): String? = leaderName

    override fun getLevel(): String? = levelName

    override fun getDetails(): String? = sessionDescription

    override fun getDuration(): String = durationText

    /**
     * getStatus and getStatusStyle form the schedule badge pair: scheduleStatusLabel with
     * scheduleFlag.
     */
    override fun getStatus(): BadgeStatus? = scheduleStatusLabel

    override fun getStatusStyle(): MFAStatusLabelStyle? = scheduleFlag

    /**
     * getSessionStatus and getSessionStatusStyle form the second pair: statusLabel with
     * statusColor, kept apart from the schedule badge.
     */
    override fun getSessionStatus(): BadgeStatus? = statusLabel

    override fun getSessionStatusStyle(): MFAStatusLabelStyle? = statusColor

    override fun getProgramId(): String? = programIdText

    override fun getPriceText(): String? = priceTextValue

    override fun getStartTime(): String = sessionTime

    override fun getEndTime(): String = endTimeText

    override fun getMessage(): String? = scheduleStatusMessage

    override fun getScheduleButtons(): List<MFEventScheduleButtons>? = buttons

    override fun getImageUrl(): URL? = sessionImageUrl

    /**
     * The share, add-to-calendar and favourite flags pass through as nullable Booleans. What null
     * means is left to the caller.
     */
    override fun isShowShare(): Boolean? = shareFlag

    override fun isShowAddToCal(): Boolean? = calenderFlag

    override fun isShowFavourite(): Boolean? = isFavEnable
}
