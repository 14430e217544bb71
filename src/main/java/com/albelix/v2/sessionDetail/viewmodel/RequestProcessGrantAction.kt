/*
 * Event wrapping a PermissionGrant for the screen to process as an action.
 */
package com.albelix.v2.sessionDetail.viewmodel

import com.albelix.utils.PermissionGrant

data class RequestProcessGrantAction(val grantAction: PermissionGrant) : SessionDetailEvent()
