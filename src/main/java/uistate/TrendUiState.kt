package uistate

/** The occupancy screen state under the package the screen imports it from (one class, state.TrendUiState). */
typealias TrendUiState = state.TrendUiState
