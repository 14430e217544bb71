package com.albelix.v2.cart.repository

import com.albelix.utils.PermissionGrant

/**
 * A cart request failed: the error's title and description, the HTTP status, and the permission
 * grant the server refused the request with (listener), when the request carried one.
 */
class CartError(
    val errorTitle: String?,
    val errorDescription: String?,
    val httpStatus: Int?,
    val hasListeners: Boolean,
    val listener: PermissionGrant?,
) : Exception(errorDescription)
