/*
 * Turns each SessionDetailEvent from the view model into a UI effect. Some events call back into
 * the view model with the host activity. Others write Compose state that the screen observes: the
 * info dialog triple, the success overlay flag and a pending payment response. Payment flows start
 * through the given launcher, and a cart update saves the program id and navigates to "cart".
 * Events that need an activity do nothing when it is null.
 */
package com.albelix.v2.sessionDetail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavHostController
import com.albelix.module.WebModule
import com.albelix.myfitapplib.SSOActivityWebView
import com.albelix.odysseyhealthclubs.R
import com.albelix.splash.DeepLinkInfo
import com.albelix.utils.BaseActivity
import com.albelix.utils.SourceInfo
import com.albelix.utils.PushSettings
import com.albelix.v2.sessionDetail.viewmodel.CartUpdatedEvent
import com.albelix.v2.sessionDetail.viewmodel.OpenAppLink
import com.albelix.v2.sessionDetail.viewmodel.OpenPaymentFlow
import com.albelix.v2.sessionDetail.viewmodel.RequestForceLogout
import com.albelix.v2.sessionDetail.viewmodel.RequestLicenseCheck
import com.albelix.v2.sessionDetail.viewmodel.RequestProcessGrantAction
import com.albelix.v2.sessionDetail.viewmodel.SessionDetailEvent
import com.albelix.v2.sessionDetail.viewmodel.SessionDetailUiContract
import com.albelix.v2.sessionDetail.viewmodel.SessionDetailsUiState
import com.albelix.v2.sessionDetail.viewmodel.ShowInfoMessage
import com.albelix.v2.sessionDetail.viewmodel.ShowScheduleButtonAlert
import com.albelix.v2.sessionDetail.viewmodel.ShowSuccessOverlayEvent
import com.albelix.v2.sessionDetail.viewmodel.ShowSuccessToast
import kotlinx.coroutines.flow.FlowCollector
import payment.PaymentResponse
import org.parceler.Parcels

class SessionEventCollector(
    private val activity: Activity?,
    private val context: Context,
    private val paymentLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val savedStateHandle: SavedStateHandle,
    private val navController: NavHostController,
    private val viewModel: SessionDetailUiContract,
    private val actionInfoMessage: MutableState<Triple<String?, String?, Boolean>?>,
    private val showSuccessAnimationOverlay: MutableState<Boolean>,
    private val pendingPaymentResponse: MutableState<PaymentResponse?>,
    private val uiState: State<*>
) : FlowCollector<SessionDetailEvent> {

    override suspend fun emit(value: SessionDetailEvent) {
        // The when covers each event type; emit returns only after the chosen branch finishes, so
        // events are handled one at a time.
        when (value) {
            is RequestLicenseCheck -> activity?.let { a ->
                viewModel.requestLicenseCheck(a, value.licence, value.contextId)
            }
            is OpenAppLink -> activity?.let { a ->
                val deepLinkInfo = DeepLinkInfo(value.url).apply {
                    // The license-check flag is copied before the source type is chosen, so it
                    // decides between 8 for license-check links and 10 otherwise.
                    isLicenceCheck = value.fromLicenseCheck
                }
                val sourceType = if (deepLinkInfo.isLicenceCheck) 8 else 10
                (a as? BaseActivity)?.openDeepLink(deepLinkInfo, SourceInfo(sourceType, value.url))
            }
            is ShowScheduleButtonAlert -> Unit
            is ShowInfoMessage -> {
                // The triple holds title, message and whether confirming should reload.
                actionInfoMessage.value = Triple(value.title, value.message, value.reloadOnConfirm)
            }
            is ShowSuccessToast -> {
                val message = value.message
                // Without an activity, the layout is inflated from the plain context and with no
                // parent, since the root lookup also gives null.
                val inflater = activity?.layoutInflater ?: LayoutInflater.from(context)
                val layout = inflater.inflate(
                    R.layout.mf_cart_toast,
                    activity?.findViewById<ViewGroup>(R.id.mf_toast_layout_root)
                )
                layout.findViewById<TextView>(R.id.toast_message).text = message
                // The toast uses the application context and sits at the bottom, raised 200
                // pixels, showing the custom layout.
                val toast = Toast(context.applicationContext).apply {
                    setGravity(Gravity.BOTTOM, 0, 200)
                    duration = Toast.LENGTH_SHORT
                    setView(layout)
                }
                toast.show()
            }
            // Only sets the flag; clearing it is left to the success overlay hide coroutine.
            ShowSuccessOverlayEvent -> showSuccessAnimationOverlay.value = true
            is OpenPaymentFlow -> {
                // With no template, this returns from emit: the event is dropped and collection
                // carries on with the next one.
                val template = value.response.template ?: return
                // A non-blank proceed button keeps the response in state for the UI instead of
                // opening the web view right away.
                if (!template.proceedButton.isNullOrBlank()) {
                    pendingPaymentResponse.value = value.response
                } else {
                    // The template and its web module go in as Parceler-wrapped extras, with
                    // isFromPayment set to true.
                    val intent = Intent(context, SSOActivityWebView::class.java).apply {
                        putExtra(
                            "paymentTemplate",
                            Parcels.wrap(template)
                        )
                        putExtra("isFromPayment", true)
                        putExtra(
                            "Module_PARCEL_KEY",
                            Parcels.wrap(WebModule::class.java, template.webModule)
                        )
                    }
                    // The result comes back through the launcher's own callback, not through this
                    // collector.
                    paymentLauncher.launch(intent)
                }
            }
            is RequestForceLogout -> {
                // The logout runs before the dialog is set, so the session is already cleared when
                // the message appears.
                PushSettings.logout(null, null)
                // Blank or null title and message fall back to string resources, and reload on
                // confirm is always false here.
                actionInfoMessage.value = Triple(
                    value.title?.takeIf { it.isNotBlank() } ?: context.getString(R.string.mf_force_logged_out_title),
                    value.message?.takeIf { it.isNotBlank() } ?: context.getString(R.string.mf_force_logged_out_message),
                    false
                )
            }
            is RequestProcessGrantAction -> activity?.let { a ->
                viewModel.processGrantAction(a, value.grantAction)
            }
            CartUpdatedEvent -> {
                // The ui state must hold SessionDetailsUiState at this point, or the cast throws.
                val state = uiState.value as SessionDetailsUiState
                // The program id is saved before navigating, so it is already in the handle when
                // the cart route opens.
                savedStateHandle["cart_program_id"] = state.session.programId
                navController.navigate("cart")
            }
        }
    }
}
