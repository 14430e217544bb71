/*
 * Turns each SessionEvent from the sessions view model into a UI side effect: navigation, a toast,
 * a write to shared MutableState, a payment launch, or a call back into the view model. The
 * composable layer owns the states passed in and renders from them, while emit only writes them.
 * Events that need an Activity are dropped when activity is null. The class keeps no state of its
 * own between events, so one instance can serve a whole collection of the event flow.
 */
package com.albelix.v2.sessions.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import com.albelix.module.WebModule
import com.albelix.myfitapplib.SSOActivityWebView
import com.albelix.odysseyhealthclubs.R
import com.albelix.splash.DeepLinkInfo
import com.albelix.utils.BaseActivity
import com.albelix.utils.SourceInfo
import com.albelix.utils.PushSettings
import com.albelix.v2.sessions.viewmodel.CartEvent
import com.albelix.v2.sessions.viewmodel.ForceLogoutRequest
import com.albelix.v2.sessions.viewmodel.NavigateToDetail
import com.albelix.v2.sessions.viewmodel.OpenAppLink
import com.albelix.v2.sessions.viewmodel.OpenPaymentFlow
import com.albelix.v2.sessions.viewmodel.RequestLicenseCheck
import com.albelix.v2.sessions.viewmodel.RequestProcessGrantAction
import com.albelix.v2.sessions.viewmodel.SessionEvent
import com.albelix.v2.sessions.viewmodel.SessionsViewModelContract
import com.albelix.v2.sessions.viewmodel.ShowInfoMessage
import com.albelix.v2.sessions.viewmodel.ShowLoadingEvent
import com.albelix.v2.sessions.viewmodel.ShowScheduleButtonAlert
import com.albelix.v2.sessions.viewmodel.ShowSuccessToast

import kotlinx.coroutines.flow.FlowCollector

import org.parceler.Parcels

import payment.PaymentResponse

class SessionEventCollector(
    val navController: NavHostController,
    val activity: Activity?,
    val context: Context,
    val paymentLauncher: ManagedActivityResultLauncher<Intent, *>,
    val viewModel: SessionsViewModelContract,
    val infoMessageState: MutableState<Pair<String, String>?>,
    val loadingState: MutableState<Boolean>,
    val paymentResponseState: MutableState<PaymentResponse?>
) : FlowCollector<SessionEvent> {

    /**
     * The flow's collect calls this once per event, one at a time, so a slow branch delays the
     * events behind it.
     */
    override suspend fun emit(value: SessionEvent) {
        when (value) {
            is NavigateToDetail -> {
                // The session id is appended as a path segment, so id 42 gives the route
                // "sessionDetail/42".
                navController.navigate("sessionDetail/" + value.sessionId)
            }
            is RequestLicenseCheck -> {
                // With no Activity the request is skipped without any message; the same holds for
                // OpenAppLink and RequestProcessGrantAction.
                if (activity != null) {
                    viewModel.requestLicenseCheck(activity, value.licence, value.contextId)
                }
            }
            is OpenAppLink -> {
                if (activity != null) {
                    val deepLinkInfo = DeepLinkInfo(value.url)
                    deepLinkInfo.isLicenceCheck = value.fromLicenseCheck
                    // The source code differs between links reached from a license check and all
                    // other links. If the activity is not a BaseActivity, the safe cast yields
                    // null and the link is not handled.
                    val sourceType = if (value.fromLicenseCheck) 8 else 10
                    (activity as? BaseActivity)?.handleDeepLink(deepLinkInfo, SourceInfo(sourceType, value.url))
                }
            }
            CartEvent -> {
                navController.navigate("cart")
            }
            is ShowInfoMessage -> {
                infoMessageState.value = value.title to value.message
            }
            is ShowSuccessToast -> {
                val message = value.message
                // The activity's inflater is preferred, and the context's inflater is used when
                // activity is null.
                val inflater = activity?.layoutInflater ?: LayoutInflater.from(context)
                // If the toast root view exists, Android attaches the layout to it and returns
                // that root; otherwise the inflated layout itself is returned. In both cases
                // toast_message can still be found below.
                val view = inflater.inflate(
                    R.layout.mf_cart_toast,
                    activity?.findViewById<ViewGroup>(R.id.mf_toast_layout_root)
                )
                view.findViewById<TextView>(R.id.toast_message).text = message
                // The application context is used so the toast does not hold on to the activity.
                with(Toast(context.applicationContext)) {
                    setGravity(Gravity.BOTTOM, 0, 200)
                    // Duration 0 is Toast.LENGTH_SHORT. The toast sits at the bottom, 200 pixels
                    // up from the edge.
                    setDuration(0)
                    setView(view)
                    show()
                }
            }
            ShowLoadingEvent -> {
                loadingState.value = true
            }
            is OpenPaymentFlow -> {
                val response = value.response
                // A response without a payment template ends this emit call only. Collection goes
                // on with the next event.
                val template = response.paymentTemplate ?: return
                val proceedButton = template.proceedButton
                // A non-blank proceed button means the UI shows its own step, fed through
                // paymentResponseState. A null, empty or whitespace-only label opens the web view
                // instead.
                if (proceedButton != null && !proceedButton.isBlank()) {
                    paymentResponseState.value = response
                } else {
                    // The template and its web module are wrapped with Parceler so the web view
                    // activity can unwrap them from these extras.
                    val intent = Intent(activity, SSOActivityWebView::class.java)
                    intent.putExtra("paymentTemplate", Parcels.wrap(template))
                    intent.putExtra("isFromPayment", true)
                    intent.putExtra(
                        "Module_PARCEL_KEY",
                        Parcels.wrap(WebModule::class.java, template.webModule)
                    )
                    // The result comes back through the launcher's callback, which the composable
                    // that created it registered.
                    paymentLauncher.launch(intent, null)
                }
            }
            is ForceLogoutRequest -> {
                // The logout call runs before the dialog state is set, so the message appears only
                // after logout has been started.
                PushSettings.logout(null, null)
                // Missing title or message fall back to fixed defaults, so the dialog never gets a
                // null half of the pair.
                infoMessageState.value = (value.title ?: "Logged out") to (value.message
                    ?: "Please sign in again.")
            }
            is RequestProcessGrantAction -> {
                if (activity != null) {
                    viewModel.processGrantAction(activity, value.grantAction)
                }
            }
            is ShowScheduleButtonAlert -> {
            }
        }
    }
}
