package app.session.badge

/** The sessions screen's name for the failed load, carrying the error. */
typealias Failure = com.albelix.v2.utility.Failure
