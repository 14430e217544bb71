/*
 * Event carrying an optional title and message for a forced logout prompt.
 */
package com.albelix.v2.sessionDetail.viewmodel

/**
 * Either text may be null, so the receiver must handle a missing title or message.
 */
data class RequestForceLogout(val title: String?, val message: String?): SessionDetailEvent()
