/*
 * Collects the view model's listEvents flow, sending every event to one SessionEventCollector. The
 * call suspends until the flow ends or the calling coroutine is cancelled.
 */
package com.albelix.v2.sessions.ui

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import com.albelix.v2.sessions.viewmodel.SessionsViewModelContract

import payment.PaymentResponse

suspend fun SessionEventsEffect(
    vm: SessionsViewModelContract,
    navController: NavHostController,
    activity: Activity?,
    context: Context,
    paymentLauncher: ManagedActivityResultLauncher<Intent, *>,
    actionInfoMessage: MutableState<Pair<String, String>?>,
    showSuccessAnimationOverlay: MutableState<Boolean>,
    pendingPaymentResponse: MutableState<PaymentResponse?>
) {
    // showSuccessAnimationOverlay fills the collector's loading slot, so a ShowLoadingEvent sets
    // this overlay flag to true.
    vm.listEvents.collect(
        SessionEventCollector(
            navController,
            activity,
            context,
            paymentLauncher,
            vm,
            actionInfoMessage,
            showSuccessAnimationOverlay,
            pendingPaymentResponse
        )
    )
}
