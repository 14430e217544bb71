package com.albelix.v2.sessions.viewmodel

/**
 * The list's one-off events, as the contract names them: the same type as SessionEvent, so
 * SessionEventCollector takes them.
 */
typealias SessionsEvent = SessionEvent
