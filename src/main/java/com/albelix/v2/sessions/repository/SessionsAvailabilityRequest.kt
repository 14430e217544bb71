/*
 * Describes a GET request to the V2 session availability path, passing on the headers and
 * parameters given at construction through read-only getters.
 */
package com.albelix.v2.sessions.repository

import app.core.ApiRequest
import http.HttpMethod

internal class SessionsAvailabilityRequest(
    headers: Map<String, String>,
    params: Map<String, Any>,
) : ApiRequest {

    private val _headers = headers
    private val _params = params
    override val method = HttpMethod.GET
    override val path = "/api/availability/V2/sessions"
    override val params: Map<String, Any> get() = _params
    override val headers: Map<String, String> get() = _headers
}
