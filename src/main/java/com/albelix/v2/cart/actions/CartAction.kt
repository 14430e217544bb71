package com.albelix.v2.cart.actions

/**
 * Base of the events CartProcessor emits for the cart screen to handle. It has no members; each
 * event carries its own data.
 */
abstract class CartAction
