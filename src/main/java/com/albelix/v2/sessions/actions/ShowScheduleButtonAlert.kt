package com.albelix.v2.sessions.actions

import com.albelix.mfClass.model.MFEventScheduleButtons

/**
 * A schedule button has an alert to show before executing [button] actions.
 */
data class ShowScheduleButtonAlert(
    val button: MFEventScheduleButtons,
    val title: String?,
    val message: String?,
) : SessionActionBase()
