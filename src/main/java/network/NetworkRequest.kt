package network

import app.core.ApiRequest
import app.core.RequestCallbacks
import com.google.gson.Gson
import org.json.JSONException
import org.json.JSONObject
import schedule.ScheduleResponse

/**
 * A JSON request whose answer is kept as text in [body] once it arrives. Built with callbacks
 * alone it loads the session list: the parameters (data = filters and moduleId) are posted and
 * the answer's items reach the callbacks as a [ScheduleResponse]. Built with a path or a full url
 * (a schedule button's url, method and body) the request itself is handed to the callbacks.
 */
class NetworkRequest : ApiRequest {
    /** The session filters sent in the data parameter; kept for the caller. */
    @JvmField
    var filters: JSONObject? = null

    private val requestPath: String?
    private val sessionList: Boolean

    constructor(callbacks: RequestCallbacks?) : super(callbacks) {
        requestPath = "sessions"
        sessionList = true
        httpMethod = "POST"
    }

    constructor(path: String, method: String, callbacks: RequestCallbacks?) : super(callbacks) {
        requestPath = path
        sessionList = false
        httpMethod = method
    }

    constructor(url: String?, method: String?, body: String?, callbacks: RequestCallbacks?) : super(url, callbacks) {
        requestPath = null
        sessionList = false
        httpMethod = method
        // A JSON body becomes the payload, so parameters added later travel in it too.
        if (!body.isNullOrEmpty()) {
            try {
                payload = JSONObject(body)
            } catch (e: JSONException) {
                this.body = body
            }
        }
    }

    override fun getPath(): String? = requestPath

    override fun addHeaders() {
        addHeader("Content-Type", "application/json")
    }

    override fun handleSuccessResponse(response: JSONObject?) {
        body = response?.toString()
        val callbacks = callbacks ?: return
        if (sessionList) {
            val data = response?.optJSONObject(responseKey) ?: response
            val schedule = if (data == null) null else Gson().fromJson(data.toString(), ScheduleResponse::class.java)
            callbacks.handleEvent(this, schedule)
        } else {
            callbacks.handleEvent(this, this)
        }
    }
}
