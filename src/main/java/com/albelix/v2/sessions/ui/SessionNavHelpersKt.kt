/*
 * Navigation helpers: one sets a flag in the saved state of the session_list back-stack entry, and
 * the other pops only when the current entry is resumed.
 */
@file:JvmName("SessionNavHelpersKt")

package com.albelix.v2.sessions.ui

import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import androidx.navigation.NavHostController

fun NavHostController.markSessionsEventsCacheCleared() {
    try {
        getBackStackEntry("session_list")
            .savedStateHandle["sessions_clear_day_cache"] = true
    } catch (e: Exception) {
        // Ignored when the session list entry is not on the back stack.
    }
}

fun NavController.popBackStackIfResumed(): Boolean {
    val entry = currentBackStackEntry ?: return false
    // While the entry is not yet resumed, for example during a transition, a second call does
    // nothing and returns false.
    return if (entry.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
        popBackStack()
    } else {
        false
    }
}
