package com.albelix.v2.sessions.ui

import androidx.compose.runtime.MutableState

import com.albelix.v2.sessions.viewmodel.SessionsViewModelContract

/**
 * Pull-to-refresh: set the refreshing flag, reload the sessions, then clear the flag.
 */
suspend fun PullRefreshSessions(vm: SessionsViewModelContract, isListPullRefreshing: MutableState<Boolean>) {
    isListPullRefreshing.value = true
    // The finally block clears the flag even if the reload throws or is cancelled, so the
    // indicator cannot stay on.
    try { vm.getSessions(loadMore = false, clearCache = false) }
    finally { isListPullRefreshing.value = false }
}
