/*
 * Fetches the details of one appointment service for a date range with a GET request. Club and
 * module ids go in headers and the dates go in query parameters. A successful body is unwrapped
 * from "data" and mapped by Gson. The raw "result.allowedActions" array is then parsed into
 * schedule buttons and attached to the detail before it reaches handleEvent. A null body reports
 * error code 1005, and any exception while parsing reports code 1004 with its message.
 */
package appointments

import app.appointment.AppointmentDetailResponse
import app.club.AppSession
import app.core.ApiRequest
import app.core.RequestCallbacks
import app.network.ApiException
import com.google.gson.Gson
import com.albelix.module.Module
import com.albelix.myfitapplib.App
import com.albelix.odysseyhealthclubs.R
import org.json.JSONArray
import org.json.JSONObject
import com.albelix.mfClass.model.MFEventScheduleButtons

class AppointmentDetailsRequest(
    private val module: Module?,
    private val serviceId: String,
    private val startDate: String,
    private val endDate: String,
    callbacks: RequestCallbacks?
) : ApiRequest(callbacks) {

    init {
        operationCode = "MFA1017"
        httpMethod = "GET"
    }

    override fun getPath(): String = "appointments/$serviceId/details"

    override fun addHeaders() {
        addHeader("Content-Type", "application/json")
        // The header is left out when the module or its id is null.
        module?.id?.let { id -> addHeader("moduleId", id.toLong().toString()) }
        addHeader("clubId", AppSession.r().n().toString())
        // The query parameters are added here with the value first and the name second.
        addQueryParam(startDate, "startDate")
        addQueryParam(endDate, "endDate")
    }

    override fun handleErrorResponse(error: ApiException) {
        callbacks?.handleResult(this, error)
    }

    override fun handleSuccessResponse(obj: JSONObject?) {
        super.handleSuccessResponse(obj)
        if (obj == null) {
            callbacks?.handleResult(this,
                ApiException().apply {
                    code = 1005
                    description = App.getAppContext()?.getString(R.string.default_unknown_error_message)
                })
        } else {
            try {

                // {"data":{"result":{}}} yields the inner object, while {"data":[]}, a null "data"
                // or a missing "data" falls back to the whole body.
                val dataObj = if (obj.has("data") && !obj.isNull("data")) {
                    obj.optJSONObject("data") ?: obj
                } else {
                    obj
                }
                val resultArrayString: String = dataObj.toString()
                val gson = Gson()

                val response = gson.fromJson(resultArrayString, AppointmentDetailResponse::class.java)
                // When Gson found no result, the response is passed on unchanged. When the raw
                // JSON has no "result" object, it is also passed on unchanged.
                val updatedResponse = response.result?.let { detail ->
                    val resultObj = dataObj.optJSONObject("result")
                    if (resultObj != null) {
                        val actions =
                            Companion.parseAllowedActionsJson(resultObj.optJSONArray("allowedActions"))
                        response.copy(result = detail.withScheduleButtons(actions))
                    } else {
                        response
                    }
                } ?: response


                if (null != callbacks) callbacks!!.handleEvent(this, updatedResponse)
            } catch (e: Exception) {
                callbacks?.handleResult(this,
                    ApiException().apply {
                        code = 1004
                        description = e.message
                    })
            }
        }
    }

    /**
     * A null array gives the range 0 until 0 and an empty list. Entries that are not JSON objects
     * are dropped, so [{...}, 5] yields one button.
     */
    companion object {
        /** The detail's allowed actions as schedule buttons (each action an MFEventScheduleButtons object). */
        fun parseAllowedActionsJson(actions: JSONArray?): List<MFEventScheduleButtons> =
            (0 until (actions?.length() ?: 0)).mapNotNull { index ->
                actions!!.optJSONObject(index)?.let { Gson().fromJson(it.toString(), MFEventScheduleButtons::class.java) }
            }
    }
}
