package com.albelix.v2.cart.actions

/** A request's success asks for the cart to be loaded again. */
object ReloadRequested : CartAction()
