/*
 * Declares the cart screen's side of its view model. The screen collects state as StateFlows and
 * one-shot effects from a SharedFlow, and it calls in for payment results, item taps, grants and
 * licence checks.
 */
package com.albelix.v2.cart.viewmodel

import android.app.Activity
import android.content.Intent
import com.albelix.utils.PermissionGrant
import com.albelix.v2.cart.actions.CartAction
import com.albelix.v2.sessions.actions.PaymentFlowResultPayload
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import mj.CartEffect
import mj.PaymentResultMessages
import model.CartItem

/**
 * What the cart screen reads from and calls on its view model.
 */
interface CartViewModelOps {
    val isLoading: StateFlow<Boolean>
    val loadError: StateFlow<String?>
    val items: StateFlow<List<CartItem>>
    val totalFormatted: StateFlow<String?>
    val payButtonLabel: StateFlow<String>
    /**
     * Boolean? here and in loginRequired, so collectors must handle null as well as true and
     * false.
     */
    val actionOverlayVisible: StateFlow<Boolean?>
    val scheduleButtonAlert: StateFlow<CartAction?>
    val uiEffects: SharedFlow<CartEffect>
    /**
     * Holds two strings when a message is set, and null otherwise.
     */
    val licenseUserMessage: StateFlow<Pair<String, String>?>
    val loginRequired: StateFlow<Boolean?>

    fun onPaymentActivityResult(data: Intent?)
    fun onPaymentFlowResult(payload: PaymentFlowResultPayload, messages: PaymentResultMessages?)
    fun onRemoveClicked(item: CartItem)
    fun onSessionDetailClick(item: CartItem)
    /**
     * These two members are the only ones that take an Activity.
     */
    fun processGrantAction(activity: Activity, grantAction: PermissionGrant)
    fun requestLicenseCheck(activity: Activity, licence: String, eventName: String?)
}
