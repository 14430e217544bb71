package com.albelix.v2.sessions.viewmodel

import android.app.Activity

import com.albelix.mfClass.model.MFEventScheduleButtons
import com.albelix.utils.PermissionGrant
import com.albelix.v2.sessions.actions.PaymentFlowResultPayload
import com.albelix.v2.sessions.model.SessionListItemPresentable

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

import com.albelix.v2.utility.UiState

/**
 * Contract defining the API surface expected by the UI Layer of the Sessions module.
 */
interface SessionsViewModelContract {

    // region State
    /** Centralised view state holder. */
    val state: StateFlow<UiState>

    /** List of presentable sessions for the currently selected date. */
    val currentSessions: StateFlow<List<SessionListItemPresentable>>

    /** Map of day-specific errors. */
    val dayErrors: StateFlow<Map<Int, String>>

    /** ID of the item the user just selected (used for details navigation). */
    val currentSelectedId: StateFlow<Int?>

    /** Number of items in the user's cart. */
    val cartItemCount: StateFlow<Int?>

    /** State used to show loading indicators (e.g. full-screen spinner). */
    val showLoader: StateFlow<Boolean>

    /** True while the list is refreshing. */
    fun isListRefreshing(): Boolean

    /** Version counter of the sessions list. */
    val sessionsListVersion: StateFlow<Int>
    // endregion

    // region One-off events
    /** Single-shot events for navigation / snackbars, etc. */
    val listEvents: Flow<SessionsEvent>

    /** Human-readable module name used by UI components. */
    val moduleName: String
    // endregion

    // region Actions
    /** Fetch sessions for the currently selected date. */
    suspend fun getSessions(loadMore: Boolean = false, clearCache: Boolean = false)

    /** Look up a session by its string id. */
    fun getSessionById(id: String): SessionListItemPresentable?

    /** Refresh cart count for a specific program. */
    fun refreshCartCount(programId: String?)

    /** Can the user add items to cart in this context? */
    fun isCartAvailable(): Boolean

    /** Notify ViewModel the user selected an item. */
    fun onSessionIdSelected(id: Int)

    /** Provide programId used for cart-count hint. */
    fun cartCountProgramIdHint(): String?
    // endregion

    /** ------------------------------------------------------------------------------------ */
    /** List Button API */
    /** ------------------------------------------------------------------------------------ */

    /** One-off StateFlow emitting alerts when schedule button actions occur. */
    val scheduleButtonAlert: StateFlow<ScheduleButtonAlertModel?>

    /** Clear any pending schedule button alert. */
    fun clearScheduleButtonAlert() {}

    /** User confirmed an action (cancel booking, join waitlist, etc.). */
    fun onConfirmScheduleButtonAction(button: MFEventScheduleButtons) {}

    /** User tapped any list button; the view model decides how to handle it. */
    fun onListButtonClicked(item: SessionListItemPresentable)

    /** Returns a presentable description of button state for the item. */
    fun getListButtonStatus(item: SessionListItemPresentable): ListButtonStatus

    /** License checks. */
    val licenseUserMessage: StateFlow<Pair<String, String>?>
    /**
     * These license members have empty default bodies, so an implementation that does not override
     * this call leaves licenseUserMessage at whatever it last held.
     */
    fun clearLicenseUserMessage() {}
    /**
     * The activity comes in as a parameter rather than as view model state, so an implementation
     * need not keep it after the call. This is empty by default.
     */
    fun requestLicenseCheck(activity: Activity, licence: String, parentId: String?) {}
    /**
     * Also empty by default; the grant action arrives together with the activity it applies to.
     */
    fun processGrantAction(activity: Activity, grantAction: PermissionGrant) {}
    /**
     * Empty by default, so a payment flow result is dropped unless the implementation overrides
     * this.
     */
    fun onPaymentFlowResult(payload: PaymentFlowResultPayload) {}
    /** ------------------------------------------------------------------------------------ */

}
