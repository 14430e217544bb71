package com.albelix.v2.sessions.model

/**
 * Places of a session slot: capacity, attendees, free places and the waiting list. Any count may
 * be missing.
 */
data class SessionAvailability(
    val capacity: Int?,
    val attendees: Int?,
    val available: Int?,
    val waitlist: Int?,
    val waitingListCapacity: Int?
)
