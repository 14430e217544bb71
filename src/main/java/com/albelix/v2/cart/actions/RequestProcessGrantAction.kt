/*
 * CartAction event that wraps a single PermissionGrant for its handler.
 */
package com.albelix.v2.cart.actions

import com.albelix.utils.PermissionGrant

data class RequestProcessGrantAction(val grantAction: PermissionGrant) : CartAction()
