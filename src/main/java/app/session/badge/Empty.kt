package app.session.badge

/** The sessions screen's name for the empty state: nothing to show. */
typealias Empty = com.albelix.v2.utility.EmptyState
