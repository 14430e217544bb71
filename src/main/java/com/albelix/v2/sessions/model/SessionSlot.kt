/*
 * Immutable value for one session time slot, with its booking window, availability and alert-list
 * state; all times are kept as strings.
 */
package com.albelix.v2.sessions.model

data class SessionSlot(
    val startTime: String,
    val endTime: String,
    val bookableFrom: String,
    val bookableUntil: String,
    val availability: SessionAvailability,
    val alertListEnabled: Boolean,
    val alertListCount: Int,
    val status: String,
    val slotReferences: SessionSlotReferences
)
