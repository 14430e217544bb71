/*
 * Declares what the session detail screen observes and calls. It exposes StateFlows for state, the
 * loader, reload-on-back, the schedule alert and the license message, plus a SharedFlow for
 * events. Icon flags, the banner URL and formatted date text are plain values. The
 * schedule-button, license, grant and payment-flow methods have empty default bodies, so an
 * implementer that skips them does nothing; the other methods must be implemented.
 */
package com.albelix.v2.sessionDetail.viewmodel

import android.app.Activity

import com.albelix.mfClass.model.MFEventScheduleButtons
import com.albelix.utils.PermissionGrant
import com.albelix.v2.sessions.actions.PaymentFlowResultPayload
import com.albelix.v2.sessionDetail.viewmodel.SessionDetailEvent as SessionDetailsViewEvent
import com.albelix.v2.sessionDetail.viewmodel.ShowScheduleButtonAlert as MFEventScheduleButtonAlert

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * UI contract of the session detail screen: state flows, formatted date copy,
 * screen chrome flags and user actions.
 */
interface SessionDetailUiContract {
    val ui: StateFlow<SessionDetailsUiState>
    val events: SharedFlow<SessionDetailsViewEvent>

    val showLoader: StateFlow<Boolean>
    val showFavoriteIcon: Boolean
    val showShareIcon: Boolean
    val showCartIcon: Boolean
    val showBCButtons: Boolean
    val shouldRefreshSessionsOnBack: StateFlow<Boolean>
    val bannerImageUrl: String?

    val formattedDay: String
    val formattedDayOfWeek: String
    val formattedMonth: String
    val daySuffix: String
    val formattedTime: String
    val accessibilityDateLabel: String

    /**
     * Null means no alert is showing; clearScheduleButtonAlert is the matching reset.
     */
    val scheduleButtonAlert: StateFlow<MFEventScheduleButtonAlert?>
    /**
     * Null means no message; clearLicenseUserMessage is the matching reset.
     */
    val licenseUserMessage: StateFlow<Pair<String, String>?>

    fun reloadSessionDetailAfterActionFailure()

    fun refreshAfterCartChanged()

    fun clearScheduleButtonAlert()

    fun clearLicenseUserMessage()

    fun onScheduleButtonClicked(button: MFEventScheduleButtons) {}

    fun onConfirmScheduleButtonAction(button: MFEventScheduleButtons) {}

    fun sendDetailOpenEvent()

    fun requestLicenseCheck(activity: Activity, licence: String, message: String?) {}

    fun processGrantAction(activity: Activity, grantAction: PermissionGrant) {}

    fun onPaymentFlowResult(payload: PaymentFlowResultPayload) {}

    /**
     * A null productId is allowed by the signature.
     */
    fun loadPrice(productId: String?)
}
