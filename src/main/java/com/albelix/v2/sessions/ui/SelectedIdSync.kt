package com.albelix.v2.sessions.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/**
 * Copies the currently selected ID into [selectedId].
 */
suspend fun SelectedIdSync(selectedId: MutableState<Int?>, currentSelectedId: State<Int?>) {
    // Copies null too when nothing is selected.
    selectedId.value = currentSelectedId.value
}
