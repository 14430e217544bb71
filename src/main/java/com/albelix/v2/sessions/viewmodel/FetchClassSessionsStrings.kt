package com.albelix.v2.sessions.viewmodel

/**
 * Small helper to call the repository suspend function for map-of-strings
 */
internal suspend inline fun SessionsViewModel.fetchClassSessionsStrings(params: Map<String, String>) =
    repository.fetchClassSessions(params)
