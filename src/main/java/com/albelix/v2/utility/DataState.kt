package com.albelix.v2.utility

/**
 * The state of a request a screen sends (loading, success, error or idle); a UiState too.
 */
abstract class DataState : UiState()
