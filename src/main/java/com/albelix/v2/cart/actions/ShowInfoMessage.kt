package com.albelix.v2.cart.actions

/**
 * CartProcessor sets resumeScheduleButtonAction to true while a licence check pauses the chain.
 */
data class ShowInfoMessage(
    val title: String,
    val message: String,
    val resumeScheduleButtonAction: Boolean
) : CartAction()
