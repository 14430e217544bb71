package com.albelix.v2.sessions.viewmodel

/**
 * Event that opens the cart route.
 */
object CartEvent : SessionEvent()
