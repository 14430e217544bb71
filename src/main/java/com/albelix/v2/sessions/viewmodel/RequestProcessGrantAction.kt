/*
 * Session event carrying a permission grant to process; unlike its sibling events, it is public.
 */
package com.albelix.v2.sessions.viewmodel

import com.albelix.utils.PermissionGrant

data class RequestProcessGrantAction(
    val grantAction: PermissionGrant,
) : SessionEvent()
