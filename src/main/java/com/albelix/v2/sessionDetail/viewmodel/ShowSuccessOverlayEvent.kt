package com.albelix.v2.sessionDetail.viewmodel

/**
 * Event that shows the success animation overlay.
 */
object ShowSuccessOverlayEvent : SessionDetailEvent()
