package com.albelix.v2.sessions.actions

import com.albelix.utils.PermissionGrant

/**
 * A schedule or cart button's request failed. Carries the error's title and description, the
 * HTTP status, and the permission grant the server refused the action with (grantAction), when
 * there is one. A 401 answer means the member's session is over and they are logged out.
 */
class ActionFailureException(
    val title: String?,
    val description: String?,
    val httpStatus: Int?,
    val hasListeners: Boolean,
    val listener: Any?,
) : Exception(description) {

    /** The form the schedule action callbacks use. */
    constructor(
        title: String?,
        message: String?,
        statusCode: Int?,
        isPermissionGrant: Boolean,
        permissionToken: PermissionGrant?,
    ) : this(title, message, statusCode, isPermissionGrant, permissionToken as Any?)

    /** The form the request-to-coroutine bridge (ContinuationCallback) uses. */
    constructor(
        title: String?,
        description: CharSequence?,
        code: Int?,
        hasGrant: Boolean,
        grant: PermissionGrant?,
    ) : this(title, description?.toString(), code, hasGrant, grant as Any?)

    /** The grant to go through before the action is allowed, or null. */
    val grantAction: PermissionGrant?
        get() = listener as? PermissionGrant

    fun isForceLogout(): Boolean = httpStatus == 401

    fun isLogoutRequired(): Boolean = isForceLogout()
}
