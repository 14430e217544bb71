/*
 * One callback class serves two UI actions, chosen by callbackType, and each one forwards to the
 * session detail view model.
 */
package com.albelix.v2.sessionDetail

import android.content.Intent
import androidx.activity.result.ActivityResult
import com.albelix.mfClass.model.MFEventScheduleButtons
import com.albelix.v2.sessionDetail.viewmodel.SessionDetailUiContract
import com.albelix.v2.sessions.actions.PaymentFlowResultPayload

class SessionDetailActionCallback(
    private val viewModel: SessionDetailUiContract,
    private val callbackType: Int
) : (Any?) -> Unit {

    // Type 0 handles the payment activity result; any other type handles a schedule button click.
    override fun invoke(param: Any?) {
        // The param must match the type: an ActivityResult for 0 and MFEventScheduleButtons
        // otherwise, or the cast throws.
        when (callbackType) {
            0 -> {
                // A result that carries no data Intent still goes through, with every payload
                // field null.
                val data: Intent? = (param as ActivityResult).data
                // The five extras are read by key in constructor order, so a missing key leaves
                // just that field null.
                viewModel.onPaymentFlowResult(
                    PaymentFlowResultPayload(
                        data?.getStringExtra("type"),
                        data?.getStringExtra("url"),
                        data?.getStringExtra("expr"),
                        data?.getStringExtra("ssoTemplate"),
                        data?.getStringExtra("paymentMeta")
                    )
                )
            }
            else -> viewModel.onScheduleButtonClicked(param as MFEventScheduleButtons)
        }
    }
}
