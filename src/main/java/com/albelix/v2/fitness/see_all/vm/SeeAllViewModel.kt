/*
 * Loads one explore section with all its entries for ChallengeSeeAllScreen as a nullable Result:
 * null while loading, then a success or the caught exception. load builds the member's see-all
 * address from the session's base URL and passes it, with the widgetId, to the repository inside
 * viewModelScope.
 */
package com.albelix.v2.fitness.see_all.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.club.AppSession
import app.core.ApiRequest
import com.albelix.v2.fitness.see_all.repository.SeeAllRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import models.Challenge

/** Loads every entry of one explore section (ChallengeSeeAllScreen); null while loading. */
class SeeAllViewModel : ViewModel() {
    private val repository = SeeAllRepository()
    private val _state = MutableStateFlow<Result<Challenge>?>(null)
    val state: StateFlow<Result<Challenge>?> = _state

    fun load(userId: String, widgetId: String) {
        _state.value = null
        // Built before the launch. For example, userId 42 gives the path user/42/see-all, joined
        // onto the base URL.
        val address = ApiRequest.joinUrl(AppSession.getInstance().baseUrl, "user/$userId/see-all")
        viewModelScope.launch {
            _state.value = try {
                // If the repository returns anything but a Challenge, the cast throws, and the
                // exception is stored as a failure below.
                Result.success(repository.fetchSeeAllList(address, widgetId) as Challenge)
            } catch (e: CancellationException) {
                // Rethrown so that cancellation is not recorded as a failure.
                throw e
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }
}
