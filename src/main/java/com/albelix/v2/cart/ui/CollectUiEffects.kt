package com.albelix.v2.cart.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import com.albelix.v2.cart.viewmodel.CartViewModel as CartViewModel2
import androidx.navigation.NavHostController as m1_2
import payment.PaymentResponse

/**
 * Collects the view model's one-shot UI effects and performs the side effect
 * of each one (dialog, toast, navigation, license check, payment launch).
 */
internal suspend fun collectUiEffects(
    vm: CartViewModel2,
    activity: Activity?,
    context: Context,
    navController: m1_2,
    showSuccessLottie: MutableState<Boolean>,
    paymentLauncher: ManagedActivityResultLauncher<Intent, *>,
    paymentProceedPrompt: MutableState<PaymentResponse?>,
) {
    // Suspends for as long as collection runs. One collector instance handles every effect, so the
    // activity, launcher and states passed here stay fixed for that whole collection.
    vm.uiEffects.collect(CartUiEffectCollector(activity, context, navController, vm, showSuccessLottie, paymentLauncher, paymentProceedPrompt))
}
