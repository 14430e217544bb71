package com.albelix.v2.sessions.viewmodel

/**
 * Value type of the sessions screen's ViewState (SessionsViewModelContract.state).
 */
class SessionsUiModel
