package com.albelix.v2.sessionDetail.viewmodel

/**
 * Event sent after the cart changed: the collector saves the program id and opens the cart.
 */
object CartUpdatedEvent : SessionDetailEvent()
