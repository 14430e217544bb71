/*
 * Builds and sends one analytics event for each email login outcome, with the event type, the
 * email and the module. The failure event adds the ApiException before the request, and each call
 * uses a fresh EventBuilder, so nothing carries over between events.
 */
package analytics

import app.core.ApiRequest
import app.network.ApiException
import com.albelix.module.Module
import com.albelix.utils.EventBuilder

/** Analytics events of the email (one-time code) login: the module it ran in, the request and the email. */
object LoginAnalytics {
    private const val EMAIL_LOGIN_SUCCESS = "EMAIL_LOGIN_SUCCESS"
    private const val EMAIL_LOGIN_FAILURE = "EMAIL_LOGIN_FAILURE"

    @JvmStatic
    fun logEmailLoginSuccess(request: ApiRequest?, module: Module?, email: String?) {
        val event = EventBuilder()
        event.module = module
        event.put(EMAIL_LOGIN_SUCCESS, "eventType")
        // put takes the value first and the key second, as with eventType above.
        event.put(email, "email")
        event.setRequest(request, true)
        event.send()
    }

    @JvmStatic
    fun logEmailLoginFailure(request: ApiRequest?, module: Module?, error: ApiException?, email: String?) {
        val event = EventBuilder()
        event.module = module
        event.put(EMAIL_LOGIN_FAILURE, "eventType")
        event.put(email, "email")
        event.setError(error)
        // Passes false here where the success event passes true; the request goes in after the
        // error.
        event.setRequest(request, false)
        event.send()
    }
}
