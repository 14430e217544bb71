/*
 * Turns each cart UI effect from the view model into one Android side effect: a result dialog, a
 * custom toast, navigation, a deep link, a license check, a grant action or a payment launch. As a
 * FlowCollector it receives effects one at a time through emit. Two effects only write Compose
 * state (showSuccessLottie, paymentResponse) that the screen observes, while dialog OK handlers
 * call back into the view model. Effects that need an Activity are dropped when it is null.
 */
package com.albelix.v2.cart.ui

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
import com.albelix.odysseyhealthclubs.R
import com.albelix.splash.DeepLinkInfo
import com.albelix.utils.BaseActivity
import com.albelix.utils.SourceInfo
import com.albelix.utils.UrlUtils
import com.albelix.v2.cart.viewmodel.CartViewModel as CartViewModel2
import com.albelix.v2.mybookings.ui.MyBookingsDestination
import effects.CartUiEffect
import effects.LaunchPayment
import effects.NavigateToMyBookings
import effects.OpenDeepLink
import effects.OpenSessionDetail
import effects.ProcessGrantAction
import effects.PromptPaymentProceed
import effects.RequestLicenseCheck
import effects.ShowBasketError
import effects.ShowReloadBasketError
import effects.ShowSuccessAcknowledgment
import effects.ShowSuccessLottie
import effects.ShowToast
import androidx.navigation.NavHostController as m1_2
import kotlinx.coroutines.flow.FlowCollector
import payment.PaymentResponse

/** Routes a single cart [CartUiEffect] to the appropriate imperative side effect. */
class CartUiEffectCollector(
    val activity: Activity?,
    val context: Context,
    val navController: m1_2,
    val viewModel: CartViewModel2,
    val showSuccessLottie: MutableState<Boolean>,
    val paymentLauncher: ManagedActivityResultLauncher<Intent, *>,
    val paymentResponse: MutableState<PaymentResponse?>,
) : FlowCollector<CartUiEffect> {

    /**
     * Matches object effects such as ShowSuccessLottie by equality and the rest by type; an effect
     * matching no branch is ignored.
     */
    override suspend fun emit(value: CartUiEffect) {
        when (val effect = value) {
            is RequestLicenseCheck ->
                activity?.let { act ->
                    viewModel.requestLicenseCheck(act, effect.licence, effect.contextId)
                }

            is OpenDeepLink -> {
                // Nothing happens without an activity, or when it is not a BaseActivity, since the
                // safe cast then yields null.
                activity?.let { act ->
                    val deepLinkInfo = DeepLinkInfo(effect.url).apply {
                        // Set before the next line reads it back, so the source type follows the
                        // effect's flag.
                        isLicenceCheck = effect.isLicenceCheck
                    }
                    // For example, an effect with isLicenceCheck true gives SourceInfo(8, url);
                    // false gives SourceInfo(10, url).
                    val sourceType = if (deepLinkInfo.isLicenceCheck) 8 else 10
                    (act as? BaseActivity)?.handleDeepLink(deepLinkInfo, SourceInfo(sourceType, effect.url))
                }
            }

            is ShowSuccessAcknowledgment ->
                if (activity != null && !activity.isFinishing) {
                    // OK resets the view model's processing state.
                    showResultDialog(
                        activity = activity,
                        type = CartAcknowledgmentType.SuccessAcknowledgment,
                        title = effect.title,
                        message = effect.message,
                        onOk = { viewModel.resetProcessingState() },
                    )
                }

            is ShowReloadBasketError ->
                if (activity != null && !activity.isFinishing) {
                    // OK clears the basket cart in the view model.
                    showResultDialog(
                        activity = activity,
                        type = CartAcknowledgmentType.ErrorReloadBasket,
                        title = effect.title,
                        message = effect.message,
                        onOk = { viewModel.clearBasketCart() },
                    )
                }

            is ShowToast -> {
                // Falls back to the context's inflater so the toast can still be built without an
                // activity.
                val layoutInflater = activity?.layoutInflater ?: LayoutInflater.from(context)
                // The parent looked up here is null when there is no activity or the activity
                // lacks that view id.
                val view = layoutInflater.inflate(
                    R.layout.mf_cart_toast,
                    activity?.findViewById<ViewGroup>(R.id.mf_toast_layout_root),
                )
                view.findViewById<TextView>(R.id.toast_message).text = effect.message
                // Built on the application context, which exists with or without an activity.
                val toast = Toast(context.applicationContext)
                // Anchored at the bottom, 250 pixels up from the edge, with no horizontal offset.
                toast.setGravity(Gravity.BOTTOM, 0, 250)
                toast.duration = Toast.LENGTH_SHORT
                toast.view = view
                toast.show()
            }

            // The screen recomposes on showSuccessLottie and renders the overlay.
            ShowSuccessLottie -> showSuccessLottie.value = true

            is LaunchPayment ->
                createPaymentIntent(context, effect.response)?.let { paymentLauncher.launch(it) }

            is PromptPaymentProceed -> paymentResponse.value = effect.response

            is OpenSessionDetail -> navController.navigate(
                "sessionDetail/${effect.encodedItemId}?hideToolbarCartIcon=true"
            )

            is ShowBasketError -> {
                // Called before the finishing check, so it runs even when no dialog is shown.
                UrlUtils.update(null, null)
                if (activity != null && !activity.isFinishing) {
                    // Same dialog type as ShowReloadBasketError, but OK does nothing, so the
                    // basket is left as is.
                    showResultDialog(
                        activity = activity,
                        type = CartAcknowledgmentType.ErrorReloadBasket,
                        title = effect.title,
                        message = effect.message,
                        onOk = {},
                    )
                }
            }

            is ProcessGrantAction ->
                activity?.let { act ->
                    viewModel.processGrantAction(act, effect.grantAction)
                }

            NavigateToMyBookings ->
                navController.navigate(MyBookingsDestination.route(true)) {
                    // Pops the back stack up to destination id 0, inclusive, before My Bookings is
                    // shown.
                    popUpTo(0) { inclusive = true }
                }
        }
    }
}
