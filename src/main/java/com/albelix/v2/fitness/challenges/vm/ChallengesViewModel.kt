/*
 * Holds the result of loading a member's challenges as a StateFlow: null while a load runs, then a
 * success with the list or a failure with the thrown exception. Each load call resets the state to
 * null, then fills it from a coroutine in viewModelScope, which is cancelled when the ViewModel is
 * cleared.
 */
package com.albelix.v2.fitness.challenges.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.albelix.v2.fitness.challenges.repository.ChallengesRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import models.Challenge

/** Loads the member's challenges (ChallengesScreen); null while loading. */
class ChallengesViewModel : ViewModel() {
    private val repository = ChallengesRepository(null)
    private val _state = MutableStateFlow<Result<List<Challenge>>?>(null)
    val state: StateFlow<Result<List<Challenge>>?> = _state

    fun load(userId: String) {
        _state.value = null
        viewModelScope.launch {
            _state.value = try {
                // A null challenges list becomes an empty list, so a success always carries a
                // list.
                Result.success(repository.fetchChallenges(userId).challenges.orEmpty())
            } catch (e: CancellationException) {
                // Rethrown so that cancellation ends the coroutine instead of being stored as a
                // failure.
                throw e
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }
}
