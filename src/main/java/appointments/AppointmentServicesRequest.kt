/*
 * Lists the appointment services with a GET request. The module id, the provider id and an
 * optional service name are passed as query parameters. A successful body is unwrapped from "data"
 * and mapped by Gson to an appointment types response, which goes straight to handleEvent. A null
 * body reports code 1005 and a parsing exception reports code 1004.
 */
package appointments

import app.appointment.AppointmentTypesResponse
import app.core.ApiRequest
import app.core.RequestCallbacks
import app.network.ApiException
import com.google.gson.Gson
import com.albelix.myfitapplib.App
import com.albelix.odysseyhealthclubs.R
import org.json.JSONObject

class AppointmentServicesRequest(
    private val moduleId: Long?,
    private val identityProviderId: Int?,
    private val serviceName: String?,
    callbacks: RequestCallbacks?
) : ApiRequest(callbacks) {

    init {
        operationCode = "MFA1014"
        httpMethod = "GET"
    }

    override fun getPath(): String = "appointments/services"

    override fun addHeaders() {

        // A null identityProviderId becomes the text "null" in this template.
        providerId = "$identityProviderId"

        addHeader("Content-Type", "application/json")

        addQueryParam(moduleId?.toString(), "moduleId")
        addQueryParam(identityProviderId?.toString(), "providerId")
        // The name is trimmed first, so " yoga " is sent as "yoga" and a name of only spaces is
        // not sent at all.
        serviceName?.trim()?.takeIf { it.isNotEmpty() }?.let { addQueryParam(it, "serviceName") }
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
                    description = App.getAppContext()?.getString(R.string.default_unknown_error_message)
                })
        } else {
            try {
                // A non-object or null "data" falls back to the whole body.
                val dataObj = if (obj.has("data") && !obj.isNull("data")) {
                    obj.optJSONObject("data") ?: obj
                } else {
                    obj
                }
                val resultArrayString: String = dataObj.toString()
                val gson = Gson()
                val response = gson.fromJson(
                    resultArrayString,
                    AppointmentTypesResponse::class.java
                )

                if (null != callbacks) callbacks!!.handleEvent(this, response)
            } catch (e: Exception) {
                if (null != callbacks) callbacks!!.handleResult(this,
                    ApiException().apply {
                        code = 1004
                        description = e.message
                    })
            }
        }
    }
}
