package app.session.badge

/** The sessions screen's name for the loading state: the spinner shows. */
typealias Dismissed = com.albelix.v2.utility.UiState.Dismissed
