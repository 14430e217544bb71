/*
 * Pairs a list button's label with its schedule button style.
 */
package com.albelix.v2.sessions.viewmodel

data class ListButtonStatus(
    val label: String,
    val scheduleButtonStyle: ButtonStyle,
)
