package com.albelix.v2.sessions.viewmodel

/**
 * Event that shows the success animation overlay.
 */
object ShowLoadingEvent : SessionEvent()
