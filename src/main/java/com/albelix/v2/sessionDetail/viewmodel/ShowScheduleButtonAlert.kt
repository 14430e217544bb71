/*
 * Event pairing a schedule button with an optional title and message, also stored in
 * scheduleButtonAlert.
 */
package com.albelix.v2.sessionDetail.viewmodel

import com.albelix.mfClass.model.MFEventScheduleButtons

data class ShowScheduleButtonAlert(
    val button: MFEventScheduleButtons,
    val title: String?,
    val message: String?
): SessionDetailEvent()
