package com.albelix.personalComm

import java.util.function.Predicate

/**
 * Tells whether a listed message has the id of [message], so the same message is not listed twice.
 * Kind 0 is used for a loaded page of messages, kind 1 for a message that arrived while the screen
 * is open; both match by id.
 */
class MessageMatcher(private val message: PCMessage, private val kind: Int) : Predicate<PCMessage> {

    override fun test(other: PCMessage): Boolean = other.id == message.id
}
