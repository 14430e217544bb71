package com.albelix.v2.sessions.actions

import com.albelix.utils.PermissionGrant

/**
 * Subclass of [SessionActionBase] asking to process a grant action.
 *
 * @property grantAction The grant action to be processed.
 */
data class RequestProcessGrantAction(val grantAction: PermissionGrant) : SessionActionBase()
