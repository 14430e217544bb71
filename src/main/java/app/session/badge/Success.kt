package app.session.badge

/** The sessions screen's name for the loaded state, carrying the data. */
typealias Success = com.albelix.v2.utility.Success
