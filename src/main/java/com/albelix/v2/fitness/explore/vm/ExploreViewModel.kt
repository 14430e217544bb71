package com.albelix.v2.fitness.explore.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.albelix.v2.fitness.explore.repository.ExploreRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import models.ExploreResponse

/** What the explore page shows: a spinner, its sections, or why they could not be loaded. */
sealed class ExploreUiState {
    data object Loading : ExploreUiState()
    data class Success(val data: ExploreResponse) : ExploreUiState()
    data class Error(val message: String) : ExploreUiState()
}

/** Loads the member's explore page of a video library (ExploreScreen). */
class ExploreViewModel : ViewModel() {
    private val repository = ExploreRepository(null)
    private val _state = MutableStateFlow<ExploreUiState>(ExploreUiState.Loading)
    val state: StateFlow<ExploreUiState> = _state

    fun load(userId: String, bradaLorId: String) {
        _state.value = ExploreUiState.Loading
        viewModelScope.launch {
            _state.value = try {
                ExploreUiState.Success(repository.fetchExplore(userId, bradaLorId))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                ExploreUiState.Error(e.message ?: "Unknown error")
            }
        }
    }
}
