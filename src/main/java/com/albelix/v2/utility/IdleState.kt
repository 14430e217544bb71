package com.albelix.v2.utility

/** Nothing requested yet. */
object IdleState : DataState()
