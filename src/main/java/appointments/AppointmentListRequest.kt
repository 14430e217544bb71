/*
 * Fetches the bookable slots of one appointment type between two dates with a GET request. It
 * sends the member id, module id and provider id as headers and the dates as query parameters. The
 * body is unwrapped from "data" when that is an object. Gson maps it to a slots response, and a
 * null mapping becomes an empty response. A null body reports code 1005 and a parsing exception
 * reports code 1004.
 */
package appointments

import app.appointment.AppointmentSlotsResponse
import app.club.AppSession
import app.core.ApiRequest
import app.core.RequestCallbacks
import app.network.ApiException
import com.google.gson.Gson
import com.albelix.module.Module
import com.albelix.myfitapplib.App
import com.albelix.odysseyhealthclubs.R
import org.json.JSONObject

class AppointmentListRequest(
    private val module: Module?,
    private val appointmentTypeId: String,
    private val startDate: String,
    private val endDate: String,
    callbacks: RequestCallbacks?
) : ApiRequest(callbacks) {

    init {
        operationCode = "MFA1015"
        httpMethod = "GET"
    }

    override fun getPath(): String = "appointments/list/$appointmentTypeId"

    override fun addHeaders() {
        addHeader("Content-Type", "application/json")
        // This sends the member id as text, or the literal "unauthenticated" when no member is
        // signed in.
        val userId = "" + (AppSession.r().m()?.memberId ?: "unauthenticated")
        addHeader("userId", userId)
        module?.id?.let { id -> addHeader("moduleId", id.toLong().toString()) }
        module?.let { m ->
            providerId = m.identityProviderId.toString()
            addHeader("providerId", providerId)
        }

        addQueryParam(startDate, "startDate")
        addQueryParam(endDate, "endDate")
    }

    override fun handleErrorResponse(error: ApiException) {
        if (null != callbacks) callbacks!!.handleResult(this, error)
    }

    override fun handleSuccessResponse(obj: JSONObject?) {
        super.handleSuccessResponse(obj)

        if (obj == null) {
            if (null != callbacks) callbacks!!.handleResult(this,
                ApiException().apply {
                    code = 1005
                    description = App.getAppContext()!!.getString(R.string.default_unknown_error_message)
                })
        } else {
            try {
                // Same unwrapping as the details request: a non-object "data" falls back to the
                // whole body.
                val dataObj = if (obj.has("data") && !obj.isNull("data")) {
                    obj.optJSONObject("data") ?: obj
                } else {
                    obj
                }
                val resultArrayString: String = dataObj.toString()
                val gson = Gson()
                val response = gson.fromJson(resultArrayString, AppointmentSlotsResponse::class.java)
                // A null from Gson is replaced by AppointmentSlotsResponse(), so handleEvent never
                // receives null from this path.
                val parsedResponse = Companion.parseResponse(dataObj, response)
                if (null != callbacks) callbacks!!.handleEvent(this, parsedResponse)
            } catch (e: Exception) {
                // Parsing exceptions are reported as code 1004 with the exception message.
                if (null != callbacks) callbacks!!.handleResult(this,
                    ApiException().apply {
                        code = 1004
                        description = e.message
                    })
            }
        }
    }

    companion object {
        /**
         * The slots answer read from the data object: Gson's result, or an empty answer when the
         * object held nothing Gson could map.
         */
        fun parseResponse(data: JSONObject, parsed: AppointmentSlotsResponse?): AppointmentSlotsResponse =
            parsed ?: AppointmentSlotsResponse()
    }
}
