package com.albelix.v2.cart.actions

/** An action that needs no handling. */
object NoOpAction : CartAction()
