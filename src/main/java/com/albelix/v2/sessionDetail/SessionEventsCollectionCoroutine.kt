/*
 * Coroutine body that collects the session detail view model's event flow for as long as the
 * coroutine lives. It forwards all of its captured state, unchanged, to a single
 * SessionEventCollector, which handles each event in order. Nothing happens until it is launched,
 * and collection stops only when the coroutine is cancelled or the flow ends.
 */
package com.albelix.v2.sessionDetail

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavHostController
import com.albelix.v2.sessionDetail.viewmodel.SessionDetailUiContract
import kotlinx.coroutines.CoroutineScope
import payment.PaymentResponse

class SessionEventsCollectionCoroutine(
    private val viewModel: SessionDetailUiContract,
    private val activity: Activity?,
    private val context: Context,
    private val paymentLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val savedStateHandle: SavedStateHandle,
    private val navController: NavHostController,
    private val actionInfoMessage: MutableState<Triple<String?, String?, Boolean>?>,
    private val showSuccessAnimationOverlay: MutableState<Boolean>,
    private val pendingPaymentResponse: MutableState<PaymentResponse?>,
    private val uiState: State<*>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // collect suspends here and delivers events one at a time, so a slow branch in the
        // collector holds back the next event.
        viewModel.events.collect(
            SessionEventCollector(
                activity = activity,
                context = context,
                paymentLauncher = paymentLauncher,
                savedStateHandle = savedStateHandle,
                navController = navController,
                viewModel = viewModel,
                actionInfoMessage = actionInfoMessage,
                showSuccessAnimationOverlay = showSuccessAnimationOverlay,
                pendingPaymentResponse = pendingPaymentResponse,
                uiState = uiState
            )
        )
    }
}
