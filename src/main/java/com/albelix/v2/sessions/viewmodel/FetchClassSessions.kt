package com.albelix.v2.sessions.viewmodel

/**
 * Small helper wrapper to call the repository suspend function
 */
internal suspend fun SessionsViewModel2.fetchClassSessions(params: Map<String, Any>) = repository.fetchClassSessions(params)
