package com.albelix.v2.sessionDetail.viewmodel

import androidx.lifecycle.viewModelScope
import app.session.badge.Available as AvailableStatus
import app.session.badge.Booked as BookedStatus
import app.session.badge.Changed as ChangedStatus
import app.session.badge.Custom as CustomStatus
import app.session.badge.Full as FullStatus
import app.session.badge.InCart as InCartStatus
import app.session.badge.NoneStatus
import app.session.badge.OnAlertList as OnAlertListStatus
import app.session.badge.Unpaid as UnpaidStatus
import com.albelix.module.Module
import com.albelix.v2.sessionDetail.repository.SessionDetailsRepository
import com.albelix.v2.sessions.model.SessionListItemPresentable
import kotlinx.coroutines.launch

/**
 * ViewModel for non-BC flavors
 *
 * Features:
 * - Price fetching on init
 * - Button state management
 */
class SessionDetailsViewModel(
    private val repository: SessionDetailsRepository,
    session: SessionListItemPresentable,
    module: Module?
) : SessionDetailsBaseViewModel(session,module) {
    override val showBCButtons: Boolean = false

    /**
     * Button state comes from session status alone, so buttons show before prices arrive and are
     * recomputed once each fetch finishes.
     */
    init {
        // Update button state immediately based on session status
        updateButtonState()
        // Load prices
        viewModelScope.launch {
            loadPrice()
        }
    }

    /**
     * Fetch payment price from repository
     */
    suspend fun fetchPrice(slot: String?) {
        // A missing or blank slot still counts as a finished attempt with no prices, so nothing
        // waits on a fetch that can't run.
        if (slot.isNullOrBlank()) {
            _ui.value = _ui.value.copy(
                prices = null,
                hasTriedFetchingPrice = true
            )
            updateButtonState()
            return
        }

        // A failed request yields null prices, the same as no slot; hasTriedFetchingPrice is still
        // set.
        val prices = repository.fetchPriceForSession(mapOf("slotReference" to slot))
            .getOrNull()
        _ui.value = _ui.value.copy(
            prices = prices,
            hasTriedFetchingPrice = true
        )
        updateButtonState()

    }

    /**
     * Handle price loading
     */
    override fun loadPrice(slot: String?) {
        viewModelScope.launch {
            // A null argument falls back to the session's own slot reference.
            fetchPrice(slot ?: _ui.value.session.slotReference)
        }
    }

    /**
     * After cart changes, reload prices
     */
    override fun refreshAfterCartChanged() {
        // Prices are fetched again because they may differ after the cart changes.
        viewModelScope.launch {
            loadPrice()
        }
    }

    /**
     * Update button state based on session status
     */
    override fun updateButtonState() {
        val session = _ui.value.session
        val status = session.status

        // Derive button states from status
        val bookableStatus = when (status) {
            is AvailableStatus -> BookableStatus.BOOKABLE
            is BookedStatus -> BookableStatus.CANCELLABLE
            is FullStatus -> BookableStatus.FULL
            else -> BookableStatus.NONE
        }

        // Listing every status with no else means a new status type must be handled here before
        // this compiles.
        val cartAction = when (status) {
            is AvailableStatus -> CartAction.ADD
            is InCartStatus -> CartAction.REMOVE
            // Other statuses show no cart button
            is BookedStatus,
            is FullStatus,
            is OnAlertListStatus,
            is ChangedStatus,
            is UnpaidStatus,
            is CustomStatus,
            NoneStatus,
            null -> CartAction.NONE
        }

        applyBookAndCartState(bookableStatus, cartAction)
    }

    /**
     * Load prices for the current session slot while showing the loader
     */
    private suspend fun loadPrice() {
        // The loader stays visible for the whole price fetch.
        _showLoader.value = true
        fetchPrice(_ui.value.session.slotReference)
        _showLoader.value = false
    }
}
