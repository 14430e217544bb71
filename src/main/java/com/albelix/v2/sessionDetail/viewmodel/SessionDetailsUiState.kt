package com.albelix.v2.sessionDetail.viewmodel

import com.albelix.mfClass.model.MFEventScheduleButtons
import com.albelix.module.Module
import com.albelix.v2.sessionDetail.model.SessionPriceModel
import com.albelix.v2.sessions.model.SessionListItemPresentable

/**
 * UI State for Session Details
 *
 * @property session Domain model
 * @property module Associated module
 * @property prices List of payment prices
 * @property hasTriedFetchingPrice True if price fetching has been attempted
 * @property bookableStatus Booking-related state
 * @property cartAction Cart button action state
 * @property scheduleButtons Payment schedule buttons
 * @property errorMessage Message of the last failed detail load, if any
 * @property hasFetchedDetail True once the session detail counts as loaded
 */
data class SessionDetailsUiState(
    // Base state
    val session: SessionListItemPresentable,
    val module: Module?,

    // Payment flow state
    val prices: List<SessionPriceModel>? = null,
    val hasTriedFetchingPrice: Boolean = false,

    // Button state
    val bookableStatus: BookableStatus = BookableStatus.NONE,
    val cartAction: CartAction = CartAction.NONE,
    val scheduleButtons: List<MFEventScheduleButtons>? = null,

    // Detail fetch state (BC): the last load error, and whether the detail counts as loaded
    val errorMessage: String? = null,
    val hasFetchedDetail: Boolean = false,

    // UI-ready button states
    val showCartButton: Boolean = false,
    val cartButtonText: String = "",
    val showBookButton: Boolean = false,
    val bookButtonText: String = ""
)
