package com.albelix.v2.sessions.viewmodel

import com.albelix.mfClass.model.MFEventScheduleButtons

/**
 * The confirmation alert of a list schedule button: the screen shows title and message and, on
 * confirm, hands the button back to the view model.
 */
data class ScheduleButtonAlertModel(
    val button: MFEventScheduleButtons,
    val title: String,
    val message: String,
)
