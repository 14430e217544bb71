package com.albelix.v2.utility

/**
 * The state of a screen's load: Success, Failure and the other states of this package extend it.
 */
abstract class UiState {
    /** Loading is under way and nothing is shown yet but the spinner. */
    object Dismissed : UiState()
}
