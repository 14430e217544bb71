package com.albelix.v2.utility

/** Nothing loaded yet, or nothing to show. */
object EmptyState : UiState()
