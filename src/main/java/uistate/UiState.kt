package uistate

/** The sessions screen's name for the app's screen load state. */
typealias UiState = com.albelix.v2.utility.UiState
