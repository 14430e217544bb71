package com.albelix.notifications.data.repository

import app.network.AuthenticatedRequest
import app.network.RequestContext

/**
 * PUT of the member's chosen push-notification setting (the option's raw value, as "selected").
 * The listener hears success or the error; the answer's body is not read.
 */
class UpdatePushSettingsRequest(value: String, listener: RequestContext) : AuthenticatedRequest(listener) {

    init {
        httpMethod = "PUT"
        addParam("selected", value)
    }

    override fun getPath(): String = "user/pushSettings"
}
