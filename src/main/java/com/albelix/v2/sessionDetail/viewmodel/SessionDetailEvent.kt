package com.albelix.v2.sessionDetail.viewmodel

/**
 * One-off event of the session detail screen (messages, licence and payment steps, cart),
 * handled once by SessionEventCollector. The events of this package extend it.
 */
sealed class SessionDetailEvent
