/*
 * Refreshes the session list when either of two saved flags asks for it, showing a loading flag
 * around the load and then resetting both saved keys to false.
 */
package com.albelix.v2.sessions.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.SavedStateHandle

import com.albelix.v2.sessions.viewmodel.SessionsViewModel2
import com.albelix.v2.sessions.viewmodel.SessionsViewModelContract

/**
 * Reloads the sessions when the detail screen asked for it, then resets the saved flags.
 */
internal suspend fun SessionsReloadCheck(
    vm: SessionsViewModelContract,
    listSavedStateHandle: SavedStateHandle,
    shouldReloadFromDetail: State<Boolean>,
    shouldClearDayCache: State<Boolean>,
    isBackRefreshLoading: MutableState<Boolean>,
) {
    if (shouldReloadFromDetail.value || shouldClearDayCache.value) {
        isBackRefreshLoading.value = true
        // The cache is cleared only when the day-cache flag is set and the view model is a
        // SessionsViewModel2; the reload flag alone gives false.
        val isDayView = shouldClearDayCache.value && vm is SessionsViewModel2
        vm.getSessions(loadMore = false, clearCache = isDayView)
        isBackRefreshLoading.value = false
        // Both keys are reset even when only one flag was set.
        listSavedStateHandle["sessions_should_reload"] = false
        listSavedStateHandle["sessions_clear_day_cache"] = false
    }
}
