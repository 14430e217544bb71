package com.albelix.v2.sessions.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/**
 * Reads [stateHolder] and the currently selected ID; nothing is done with the values.
 */
suspend fun SelectedIdCollector(stateHolder: MutableState<Int>, currentSelectedId: State<Int?>) {
    stateHolder.value.toInt()
    currentSelectedId.value
}
