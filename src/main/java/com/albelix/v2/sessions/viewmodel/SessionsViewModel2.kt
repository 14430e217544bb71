package com.albelix.v2.sessions.viewmodel

import androidx.lifecycle.ViewModel
import com.albelix.v2.sessions.repository.SessionRepository

/**
 * The timetable's view model, built by SessionsViewModelFactory from the session repository and
 * the module's launch options. Only the repository, which the helpers of this package call, is
 * stated so far.
 */
class SessionsViewModel2(
    internal val repository: SessionRepository,
    val launchOptions: Map<String, Any?>
) : ViewModel()
