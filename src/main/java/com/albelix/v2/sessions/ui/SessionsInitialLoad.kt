package com.albelix.v2.sessions.ui

import com.albelix.v2.sessions.viewmodel.SessionsViewModelContract

/**
 * Loads the sessions unless [SessionsViewModelContract.isListRefreshing] is set.
 */
suspend fun SessionsInitialLoad(vm: SessionsViewModelContract) {
    // Skipped while a list refresh is already running, so two loads don't overlap.
    if (!vm.isListRefreshing()) vm.getSessions(loadMore = false, clearCache = false)
}
