/*
 * Lists the view model's appointment slots as cards spaced 12.dp apart and reports taps to the
 * caller. Selection state stays in the view model. Each card gets one lambda to check whether it
 * is selected and another to format its title.
 */
package com.albelix.v2.appointments.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.appointment.AppointmentSlotItem
import com.albelix.v2.appointments.viewmodel.AppointmentViewModel

/**
 * Lazy column body for slot selection. [onSlotSelected] is called with the tapped slot.
 */
@Composable
internal fun AppointmentSlotsContent(
    viewModel: AppointmentViewModel,
    backgroundColor: Long,
    textColor: Long,
    borderColor: Long,
    contentPadding: Long,
    modifier: Modifier = Modifier,
    onSlotSelected: (AppointmentSlotItem) -> Unit = {},
) {
    LazyColumn(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        contentPadding = PaddingValues(top = 5.dp),
    ) {
        // Items are keyed by slot id, so ids must be unique within appointmentSlots.
        items(viewModel.appointmentSlots, key = { it.id }) { slot ->
            val formatLabel: (String) -> String = remember(viewModel) { viewModel::formatSlotStartTime }
            // isItemSelected is read when the card calls it, so it sees the current selectedSlot,
            // and with none selected no card matches. contentPadding goes to each card, while the
            // list keeps its own fixed 5.dp top padding.
            AppointmentCard(
                slot = slot,
                backgroundColor = backgroundColor,
                textColor = textColor,
                borderColor = borderColor,
                formatTitle = formatLabel,
                onClick = { onSlotSelected(slot) },
                isItemSelected = { viewModel.selectedSlot?.id == slot.id },
                screenPadding = contentPadding,
            )
        }
    }
}
