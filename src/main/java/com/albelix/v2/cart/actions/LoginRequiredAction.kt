package com.albelix.v2.cart.actions

/** The session has expired or was forced out: the cart screen asks the user to log in. */
object LoginRequiredAction : CartAction()
