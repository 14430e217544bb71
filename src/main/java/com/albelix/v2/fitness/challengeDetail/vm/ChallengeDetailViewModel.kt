/*
 * Holds one challenge load as a Result, which is null while the load runs. load fetches the
 * member's library challenges and picks the one whose id is challengeId. A missing challenge
 * becomes a NoSuchElementException failure, and any other exception also becomes a failure.
 * Cancellation is rethrown.
 */
package com.albelix.v2.fitness.challengeDetail.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.albelix.v2.fitness.challenges.repository.ChallengesRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import models.Challenge

/**
 * Loads one challenge of the video library with the member's progress (ChallengeDetailScreen);
 * null while loading. A challenge the library does not hold fails.
 */
class ChallengeDetailViewModel : ViewModel() {
    /**
     * The repository gets a null module, so its reported events carry no module.
     */
    private val repository = ChallengesRepository(null)
    private val _state = MutableStateFlow<Result<Challenge>?>(null)
    val state: StateFlow<Result<Challenge>?> = _state

    fun load(userId: String, bradaLorId: String, challengeId: String) {
        // The state is reset first so the screen shows loading during a retry.
        _state.value = null
        viewModelScope.launch {
            _state.value = try {
                val challenges = repository.fetchLibraryChallenges(userId, bradaLorId).challenges.orEmpty()
                Result.success(challenges.firstOrNull { it.id == challengeId }
                    ?: throw NoSuchElementException("This challenge is no longer available."))
            } catch (e: CancellationException) {
                // Rethrown so that a cancelled viewModelScope is not stored as a failure.
                throw e
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }
}
