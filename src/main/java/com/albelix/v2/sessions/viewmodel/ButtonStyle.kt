package com.albelix.v2.sessions.viewmodel

/**
 * Style of a session list item's schedule button: Primary draws the filled button, Secondary the
 * outlined one.
 */
enum class ButtonStyle {
    Primary,
    Secondary,
}
