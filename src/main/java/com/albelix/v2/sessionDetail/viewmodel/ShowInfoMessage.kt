/*
 * Event for an info dialog whose flag says whether confirming should trigger a reload.
 */
package com.albelix.v2.sessionDetail.viewmodel

data class ShowInfoMessage(
    val title: String,
    val message: String,
    val reloadOnConfirm: Boolean
): SessionDetailEvent()
