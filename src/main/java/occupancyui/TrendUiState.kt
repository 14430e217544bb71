package occupancyui

/** The occupancy screen state under the package the view model imports it from (one class, state.TrendUiState). */
typealias TrendUiState = state.TrendUiState
