/*
 * Renders the appointment-type picker body from a UiState. It shows a centred spinner while
 * loading or empty, a scrolling list of services on success, and an error view with retry on
 * failure. The caller owns the state and the view model. Here the state is only read, and the view
 * model is only asked to reload the types when retry is tapped. Taps on a service are passed
 * straight out through onSlotSelected.
 */
package com.albelix.v2.appointments.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.appointment.AppointmentTypeItem
import app.appointment.AppointmentTypesResponse
import com.albelix.v2.appointments.viewmodel.AppointmentTypesViewModel
import com.albelix.v2.sessions.ui.subviews.ErrorView
import com.albelix.v2.utility.EmptyState
import com.albelix.v2.utility.Failure
import com.albelix.v2.utility.LoadingState
import com.albelix.v2.utility.Success
import com.albelix.v2.utility.UiState
import theme.AppTheme

@Composable
internal fun AppointmentsScreenContent(
    paddingValues: PaddingValues,
    backgroundColor: Color,
    tintColor: Color,
    titleColor: Color,
    subtitleColor: Color,
    borderColor: Color,
    onSlotSelected: (AppointmentTypeItem) -> Unit,
    viewModel: AppointmentTypesViewModel,
    theme: AppTheme,
    uiState: State<UiState<*>>
) {
    // Reading the value during composition subscribes this composable to the state, so each new
    // UiState recomposes the box with the matching branch.
    val state = uiState.value
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
            .background(color = backgroundColor),
        contentAlignment = Alignment.TopStart
    ) {
        when (state) {

            is LoadingState -> {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
            }

            is Success -> {
                // Only services with a display name are listed
                val services: ArrayList<AppointmentTypeItem> =
                    (state.data as AppointmentTypesResponse).typesOrEmpty()
                        .filter { it.displayName.isNotEmpty() } as ArrayList<AppointmentTypeItem>
                // The list is painted with tintColor over the outer backgroundColor and inset by
                // 16dp and 12dp, with 12dp between rows.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(tintColor)
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // Adds one row per filtered service, in response order, and hands each row the
                    // same selection callback.
                    SlotListContent(services, titleColor, subtitleColor, borderColor, onSlotSelected)
                }
            }

            is Failure -> {
                // Retry asks the view model to load the appointment types again. A null error
                // message is replaced so the view always gets a string.
                ErrorView(
                    null,
                    message = state.error.message ?: "",
                    retry = true,
                    onRetry = { viewModel.loadAppointmentTypes() },
                    backgroundColor = backgroundColor,
                    appTheme = theme
                )
            }

            is EmptyState -> {
                // EmptyState gets the same spinner as loading rather than an empty message.
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
            }
        }
    }
}
