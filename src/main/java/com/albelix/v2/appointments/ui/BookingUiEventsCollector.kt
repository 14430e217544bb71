/*
 * Handles booking UI events from the view model. A confirmation raises the success overlay flag.
 * An external-URL request is opened through SecondaryWebDisplayHelper unless that helper reports
 * that the URL opens internally.
 */
package com.albelix.v2.appointments.ui

import android.app.Activity

import androidx.compose.runtime.MutableState

import com.albelix.v2.appointments.viewmodel.AppointmentViewModel
import com.albelix.v2.appointments.viewmodel.BookingUiEvent

internal suspend fun collectBookingUiEvents(
    viewModel: AppointmentViewModel,
    activity: Activity,
    showBookingSuccessOverlay: MutableState<Boolean>
) {
    viewModel.bookingUiEvents.collect { event ->
        when (event) {
            BookingUiEvent.Confirmed -> {
                showBookingSuccessOverlay.value = true
            }

            is BookingUiEvent.NavigateToExternalUrl -> {
                // URLs that open internally are not external links and are skipped; return@collect
                // ends only this event, not the collection.
                if (SecondaryWebDisplayHelper.shared.shouldOpenInternally(activity, event.url)) {
                    return@collect
                }
                // The URL is opened with OpenedFrom.NOTIFICATION as its origin.
                SecondaryWebDisplayHelper.shared.loadExternalUrl(
                    activity, event.url, OpenedFrom.NOTIFICATION
                )
            }
        }
    }
}
