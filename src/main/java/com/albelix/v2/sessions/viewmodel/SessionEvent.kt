package com.albelix.v2.sessions.viewmodel

/**
 * One-off event of the sessions list screen (navigation, messages, licence and payment steps),
 * handled once by SessionEventCollector. The events of this package extend it.
 */
sealed class SessionEvent
