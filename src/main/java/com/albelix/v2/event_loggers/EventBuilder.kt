package com.albelix.v2.event_loggers

import app.core.ApiRequest
import app.network.ApiException

/**
 * The fields of one event in two parts: headers (source, request outcome, error) and body.
 * Setters take the value first and the key second, as the app's other event builder does, except
 * addAPIParam and addBodyParam, which take the key first.
 */
class EventBuilder {
    private val headers = LinkedHashMap<String, Any?>()
    private val body = LinkedHashMap<String, Any?>()

    class BuiltEvent(val headers: Map<String, Any?>, val body: Map<String, Any?>)

    fun addHeaderParam(value: Any?, key: String) = apply { headers[key] = value }

    fun setRequestMetaData(request: ApiRequest?, isSuccess: Boolean) = apply {
        headers["url"] = request?.url
        headers["duration"] = request?.duration
        headers["success"] = isSuccess
    }

    fun setAPIError(exception: ApiException?) = apply {
        if (exception != null) {
            headers["errorCode"] = exception.code
            headers["errorTitle"] = exception.title
            headers["errorDescription"] = exception.description
        }
    }

    fun addAPIParam(key: String, value: Any?) = apply { headers[key] = value }

    fun addBodyParam(key: String, value: Any?) = apply { body[key] = value }

    fun build() = BuiltEvent(LinkedHashMap(headers), LinkedHashMap(body))
}
