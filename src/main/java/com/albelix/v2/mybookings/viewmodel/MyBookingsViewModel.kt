/*
 * Keeps one state flow per tab list, plus loading, error and the current page, and refills them
 * through one coroutine job at a time. onPageChanged records the page before it calls reload, so
 * reload always reads the page just chosen. A new reload cancels the running one, so only the
 * latest request gets to clear loading and set error.
 */
package com.albelix.v2.mybookings.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import bookings.BookingCardModel
import com.albelix.module.MFBookingModule
import com.albelix.v2.mybookings.repository.BookingsRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * The my-bookings tabs: upcoming (page 0), waiting list (page 1) and past (page 2). The shown page
 * loads when it is chosen and on [reload]; a failed load keeps the cards and sets [error].
 */
class MyBookingsViewModel(
    private val repository: BookingsRepository,
    private val module: MFBookingModule,
) : ViewModel() {
    val upcoming = MutableStateFlow<List<BookingCardModel>>(emptyList())
    val waiting = MutableStateFlow<List<BookingCardModel>>(emptyList())
    val past = MutableStateFlow<List<BookingCardModel>>(emptyList())
    private val loading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = loading
    val error = MutableStateFlow<String?>(null)
    private val currentPage = MutableStateFlow(0)
    val page: StateFlow<Int> = currentPage
    private var loadJob: Job? = null

    fun onPageChanged(page: Int) {
        currentPage.value = page
        reload()
    }

    fun reload() {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            loading.value = true
            // Only page 2 is special: pages 0 and 1, and any other value, share the one call that
            // fills both upcoming and waiting.
            val result = if (currentPage.value == 2) {
                repository.loadPast(module).onSuccess { past.value = it }
            } else {
                repository.loadUpcomingAndWaiting(module).onSuccess {
                    upcoming.value = it.upcoming
                    waiting.value = it.waiting
                }
            }
            // A job cancelled by a newer reload stops here and leaves loading and error to that
            // newer job, which has already set loading to true.
            if (!isActive) return@launch
            error.value = result.exceptionOrNull()?.let { it.message ?: "Failed to load your bookings" }
            loading.value = false
        }
    }
}
