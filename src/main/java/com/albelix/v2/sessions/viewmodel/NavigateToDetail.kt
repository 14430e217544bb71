/*
 * Session event asking to navigate to one session's detail, by id.
 */
package com.albelix.v2.sessions.viewmodel

internal data class NavigateToDetail(val sessionId: String) : SessionEvent()
