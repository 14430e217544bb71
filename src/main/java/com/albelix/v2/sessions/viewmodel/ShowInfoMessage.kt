/*
 * Session event asking to show an info message with a required title and text.
 */
package com.albelix.v2.sessions.viewmodel

internal data class ShowInfoMessage(
    val title: String,
    val message: String,
) : SessionEvent()
