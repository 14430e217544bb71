package api

import app.core.RequestCallbacks
import com.albelix.v2.sessions.actions.PaymentStatusOutcome
import network.PaymentStatusRequest
import org.json.JSONObject
import payment.PaymentStatusResponse

/** The cart's payment-status request: posts its body and hands the callbacks the outcome to show. */
class PaymentStatusApiRequest(callbacks: RequestCallbacks) : PaymentStatusRequest(callbacks) {

    override fun handleSuccessResponse(response: JSONObject?) {
        val status = PaymentStatusResponse.fromJson(response)?.paymentStatus
        callbacks?.handleEvent(
            this,
            PaymentStatusOutcome(status?.title, status?.message, status?.reload == true, status?.applink)
        )
    }
}
