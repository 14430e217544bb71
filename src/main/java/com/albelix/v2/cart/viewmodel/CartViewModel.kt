/*
 * Holds the cart screen's state and turns the cart actions into one-shot effects for the screen.
 * Loading goes through the repository on viewModelScope. A success fills the items, total, pay
 * label and remembered pay buttons, and a failure sets either loginRequired or loadError. Checkout
 * clicks, remove clicks and confirmed schedule alerts are handed to the CartProcessor. The
 * processor calls back into this model to run the API request, emit actions through handleAction,
 * resolve payment status or reload the cart. Payment results arrive as an Intent and become a
 * payload plus template messages, which are passed to the same processor.
 */
package com.albelix.v2.cart.viewmodel

import android.app.Activity
import android.content.Intent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.albelix.mfClass.model.MFEventScheduleButtons
import com.albelix.mfClass.model.MFPaymentTemplateResult
import com.albelix.module.MFBookingModule
import com.albelix.module.Module
import com.albelix.myfitapplib.App
import com.albelix.odysseyhealthclubs.R
import com.albelix.courses.LogoutTask
import com.albelix.info.CallbackDispatcher
import com.albelix.utils.ActionDispatcher
import com.albelix.utils.PermissionGrant
import com.albelix.v2.cart.actions.CartAction
import com.albelix.v2.cart.actions.CartProcessor
import com.albelix.v2.cart.actions.RequestForceLogout as ForceLogoutAction
import com.albelix.v2.cart.actions.RequestProcessGrantAction as GrantAction
import com.albelix.v2.cart.actions.RequestLicenseCheck as LicenseCheckAction
import com.albelix.v2.cart.actions.LoginRequiredAction
import com.albelix.v2.cart.actions.NoOpAction
import com.albelix.v2.cart.actions.ReloadRequested
import com.albelix.v2.cart.actions.OpenAppLink as OpenUrlAction
import com.albelix.v2.cart.actions.OpenPaymentFlow as PaymentResultAction
import com.albelix.v2.cart.actions.ShowScheduleButtonAlert as ScheduleAlert
import com.albelix.v2.cart.actions.ShowCartActionError as ShowAlertAction
import com.albelix.v2.cart.actions.ShowInfoMessage as ShowMessageAction
import com.albelix.v2.cart.actions.ShowSuccessToast as ToastAction
import com.albelix.v2.cart.repository.CartActionRepository
import com.albelix.v2.cart.repository.CartLoadResult
import com.albelix.v2.cart.ui.CartUiEvent
import com.albelix.v2.sessions.actions.PaymentFlowResultPayload
import com.albelix.v2.sessions.actions.PaymentStatusRequestPayload

import app.host.ParcelHelper

import mj.CartEffect
import mj.ForceLogout
import mj.LoginRequired
import mj.NoEffect
import mj.OpenUrl
import mj.PaymentRedirect
import mj.PaymentResultMessages
import mj.PaymentWebView
import mj.RequestGrant
import mj.ShowAlert
import mj.ShowLicenseCheck
import mj.ShowMessage
import mj.ShowToast

import model.CartItem

import org.json.JSONObject

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The host hooks work as follows: onRefreshCartCount gets the item count when the processor
 * refreshes only the count, onSessionsDataChanged runs when the processor invalidates the sessions
 * cache, and onCartHostResume runs from notifyCartHostResume.
 */
class CartViewModel(
    private val repository: CartActionRepository,
    private  val module: Module,
    private val sessionProgramId: String?,
    private val onRefreshCartCount: (Int) -> Unit,
    private val onSessionsDataChanged: () -> Unit,
    private val onCartHostResume: () -> Unit,
) : ViewModel(), CartViewModelOps {

    // UI State
    private val _isLoading            = MutableStateFlow(true)
    /**
     * Null means there is no error; every loadCart run clears it before its request.
     */
    private val _loadError            = MutableStateFlow<String?>(null)
    private val _items                = MutableStateFlow<List<CartItem>>(emptyList())
    /**
     * Starts as an empty string, and applyCartResult always writes a non-null value.
     */
    private val _totalFormatted       = MutableStateFlow<String?>("")
    private val _payButtonLabel       = MutableStateFlow("")
    /**
     * The overlay shown while a chain, licence check or grant runs. It is also exposed as
     * _showLoader, and the processor's refreshCartCountOnly callback sets it back to false.
     */
    val _actionOverlayVisible = MutableStateFlow<Boolean?>(false)
    /**
     * Holds the pending ScheduleAlert until the member confirms or dismisses it; it is typed as
     * CartAction, so confirmScheduleButton casts it back.
     */
    private val _scheduleButtonAlert  = MutableStateFlow<CartAction?>(null)

    // UI Events
    private val _uiEffects = MutableSharedFlow<CartEffect>(
        extraBufferCapacity = 8,
    )

    /** The cart screen's one-shot events (CartUiEvent); nothing in this model sends one yet. */
    private val _uiEventFlow = MutableSharedFlow<CartUiEvent>(extraBufferCapacity = 8)

    /**
     * The title and message pair of a licence purchase message, also written through
     * purchaseMessage; null means there is nothing to show.
     */
    val _licenseUserMessage   = MutableStateFlow<Pair<String, String>?>(null)

    /**
     * Null until a cart load fails with an expired token or a forced logout, which sets it to
     * true.
     */
    private val _loginRequired   = MutableStateFlow<Boolean?>(null)

    // Public state properties
    override val isLoading            = _isLoading.asStateFlow()
    override val loadError            = _loadError.asStateFlow()
    override val items                = _items.asStateFlow()
    override val totalFormatted       = _totalFormatted.asStateFlow()
    override val payButtonLabel       = _payButtonLabel.asStateFlow()
    override val actionOverlayVisible = _actionOverlayVisible.asStateFlow()
    override val scheduleButtonAlert  = _scheduleButtonAlert.asStateFlow()
    override val uiEffects            = _uiEffects.asSharedFlow()
    val uiEventFlow                   = _uiEventFlow.asSharedFlow()

    override val licenseUserMessage   = _licenseUserMessage.asStateFlow()
    override val loginRequired   = _loginRequired.asStateFlow()

    /**
     * Pay buttons from the last successful load; onCheckoutClicked picks its button from these.
     */
    private var payButtons: List<MFEventScheduleButtons> = emptyList()

    /** Event id the payment status is asked for, from the last loaded cart. */
    private var paymentStatusEventId: String? = null

    /** The effects flow, for the helpers of this package that emit into it. */
    internal val uiEffectsSink: MutableSharedFlow<CartEffect>
        get() = _uiEffects

    // Cart Processor
    internal val cartProcessor = CartProcessor(
        applicationContext         = App.instance!!.applicationContext,
        scope                      = viewModelScope,
        reloadCartAfterPayment     = { loadCart(initialLoad = false) },
        resolvePaymentStatus       = { payload, messages -> resolvePaymentStatus(payload as PaymentFlowResultPayload, messages as PaymentResultMessages?) },
        onSessionsCacheInvalidated = { onSessionsDataChanged() },
        executeApiRequest          = { button -> repository.executeScheduleButtonAction(button, resolveSessionProgramId()) },
        emitEvent                  = { action -> handleAction(action as CartAction) },
        refreshCartCountOnly       = { _actionOverlayVisible.emit(false); onRefreshCartCount(_items.value.size) },
        onActionChainCompleted     = {
            loadCart(initialLoad = true)
        }
    )

    // Licence check (LogoutTask 15): the check's outcome goes to the cart processor's chain.

    /** Set while a licence check waits on a member login; a dismissed check then asks for it. */
    var loginPending: Boolean = false

    /** The login-required title and message shown when a pending check is dismissed. */
    val _loginRequiredMessage = MutableStateFlow<Pair<String, String>?>(null)

    /** The cart item the licence check was started for; handed to [licenceGrantedCallback]. */
    var pendingItem: CartItem? = null

    /** Runs with [pendingItem] once the licence is granted. */
    var licenceGrantedCallback: (CartItem?) -> Unit = {}

    /** Runs after [licenceGrantedCallback] once the licence is granted. */
    var completionCallback: () -> Unit = {}

    fun setProcessing(processing: Boolean) {
        cartProcessor.isProcessing = processing
    }

    /** The processor under the name the licence-check callbacks use. */
    internal val buttonActionProcessor: CartProcessor
        get() = cartProcessor

    /** The overlay shown while a licence check or grant runs, as the licence callbacks name it. */
    internal val _showLoader: MutableStateFlow<Boolean?>
        get() = _actionOverlayVisible

    /** The licence check's purchase message, shown through licenseUserMessage. */
    internal val purchaseMessage: MutableStateFlow<Pair<String, String>?>
        get() = _licenseUserMessage

    /**
     * The first load starts at construction and does not emit isLoading again, since that flag
     * already starts true.
     */
    init {
        loadCart(initialLoad = true)
    }

    // Companion Object
    companion object {
        /**
         * Prefers the button whose title equals the CHECKOUT type value and otherwise takes the
         * first button, so it returns null only for an empty list. For example, buttons titled
         * remove then checkout give the second, and buttons titled remove then other give remove.
         */
        fun findCheckoutButton(buttons: List<MFEventScheduleButtons>): MFEventScheduleButtons? =
            buttons.firstOrNull { it.title == MFEventScheduleButtons.ButtonType.CHECKOUT.value }
                ?: buttons.firstOrNull()
    }

    // State Management & Result Processing
    private fun applyCartResult(result: CartLoadResult) {
        _items.value = result.items
        // A null or blank API total falls back to a sum computed from the item prices.
        val apiTotal = result.formattedTotal.takeIf { !it.isNullOrBlank() }
        val total    = apiTotal ?: computeTotal(result)
        _totalFormatted.value = total
        payButtons   = result.payButtons
        paymentStatusEventId = result.paymentStatusEventId
        // The checkout button's trimmed name wins. When that name is empty, the label is built
        // from the total: a total of £12.50 gives "Pay £12.50" and an empty total gives "Pay".
        val apiLabel = findCheckoutButton(result.payButtons)?.buttonName?.trim().orEmpty()
        _payButtonLabel.value = apiLabel.ifEmpty {
            if (total.isNotBlank()) "Pay $total" else "Pay"
        }
    }

    /**
     * An empty cart gives an empty total, and items without priceAmount are left out of the sum.
     * If any item price starts with "£", the sum gets that prefix, otherwise "R ". For example,
     * amounts 10.0 and 2.5 with one "£" price give "£12.50".
     */
    private fun computeTotal(result: CartLoadResult): String {
        if (result.items.isEmpty()) return ""
        val sum = result.items.mapNotNull { it.priceAmount }.sum()
        return if (result.items.any { it.price.startsWith("£") })
            "£%.2f".format(sum)
        else
            "R %.2f".format(sum)
    }

    /**
     * Maps each CartAction from the processor to state or an effect. The schedule alert is kept in
     * state until it is answered, and every other action is emitted once into _uiEffects. Emitting
     * suspends only when collectors lag by more than the 8 buffered effects.
     */
    private suspend fun handleAction(action: CartAction) {
        when (action) {
            is ScheduleAlert ->
                _scheduleButtonAlert.value = action
            is LicenseCheckAction ->
                _uiEffects.emit(ShowLicenseCheck(action.licence, action.contextId))
            is OpenUrlAction ->
                _uiEffects.emit(OpenUrl(action.url, action.fromLicenseCheck))
            is ShowAlertAction ->
                if (action.isAlert) _uiEffects.emit(ShowAlert(action.title, action.message))
                else _uiEffects.emit(ShowMessage(action.title, action.message))
            is ShowMessageAction ->
                _uiEffects.emit(ShowMessage(action.title, action.message))
            is ToastAction ->
                _uiEffects.emit(ShowToast(action.message))
            LoginRequiredAction ->
                _uiEffects.emit(LoginRequired)
            is PaymentResultAction -> {
                // A response without a template produces no effect.
                val template = action.response.template ?: return
                val proceedBtn = template.proceedButton?.trim().orEmpty()
                // A missing or blank proceed button text gives a plain redirect; any other text
                // opens the payment in a web view.
                if (proceedBtn.isBlank())
                    _uiEffects.emit(PaymentRedirect(action.response))
                else
                    _uiEffects.emit(PaymentWebView(action.response))
            }
            is ForceLogoutAction -> _uiEffects.emit(ForceLogout(
                action.title?.takeIf { it.isNotBlank() } ?: App.instance!!.getString(R.string.es_logout_info_title),
                action.message?.takeIf { it.isNotBlank() } ?: App.instance!!.getString(R.string.mf_force_logged_out_message)
            ))
            is GrantAction ->
                _uiEffects.emit(RequestGrant(action.grantAction))
            // A reload asked for by the chain shows the loading state again, because initialLoad
            // is false.
            ReloadRequested -> loadCart(initialLoad = false)
            NoOpAction -> _uiEffects.emit(NoEffect)
        }
    }

    /**
     * Asks the payment status of a payment flow result and shows it, the template's texts standing
     * in for missing ones; true when the server confirmed it.
     */
    private suspend fun resolvePaymentStatus(payload: PaymentFlowResultPayload, messages: PaymentResultMessages?): Boolean =
        repository.fetchPaymentStatus(
            PaymentStatusRequestPayload(
                paymentStatusEventId.orEmpty(),
                payload.url,
                payload.expression,
                payload.ssoTemplate,
                payload.paymentMeta,
                payload.type,
            )
        ).onSuccess { outcome ->
            handleAction(ShowMessageAction(outcome.title ?: messages?.successTitle.orEmpty(), outcome.message ?: messages?.successMessage.orEmpty(), false))
        }.onFailure { error ->
            handleAction(ShowAlertAction(messages?.failureTitle ?: App.instance!!.getString(R.string.mf_common_error_title), messages?.failureMessage ?: error.message.orEmpty()))
        }.isSuccess

    // Error handling
    private fun handleCartError() = { error: CartLoadResult.Failure ->
        if (error.reason in listOf(
                CartLoadResult.Failure.Reason.TOKEN_EXPIRED,
                CartLoadResult.Failure.Reason.FORCE_LOGGED_OUT
            )
        ) {
            // An expired token or a forced logout is reported as login-required rather than as a
            // load error message.
            _loginRequired.value = true
        } else {
            _loadError.value = error.message
        }
    }

    // API methods
    fun loadCart(initialLoad: Boolean) {
        // Each call launches its own coroutine, so overlapping calls can finish in any order, and
        // whichever finishes last sets the state.
        viewModelScope.launch {
            // Initial loads skip this step because _isLoading starts as true.
            if (!initialLoad) _isLoading.emit(true)
            // The previous error is cleared before the request so that an old message is not shown
            // during the reload.
            _loadError.emit(null)
            repository.loadCart(resolveSessionProgramId()).onSuccess { applyCartResult(it) }.onFailure { handleCartError()(CartLoadResult.Failure(it)) }
            // Loading ends after either outcome.
            _isLoading.emit(false)
        }
    }

     fun notifyCartHostResume() {
        onCartHostResume()
    }

    fun confirmScheduleButton() {
        // Does nothing when no alert is pending. The alert is cleared before the processor runs so
        // that it is not shown again.
        val event = _scheduleButtonAlert.value as? ScheduleAlert ?: return
        _scheduleButtonAlert.value = null
        cartProcessor.onConfirmScheduleButtonAction(event.button)
    }

    /**
     * Drops the alert and reloads the cart with the loading state shown.
     */
    fun dismissScheduleAlertAndReload() {
        _scheduleButtonAlert.value = null
        loadCart(initialLoad = false)
    }

    fun onCheckoutClicked() {
        // Nothing happens when the last load returned no pay buttons.
        val checkoutButton = findCheckoutButton(payButtons) ?: return
        cartProcessor.onScheduleButtonClicked(checkoutButton)
    }

    override fun onPaymentActivityResult(data: Intent?) {
        // A result that comes without an Intent is ignored.
        data ?: return

        // Each extra missing from the Intent becomes null.
        val payload = PaymentFlowResultPayload(
            type = data.getStringExtra("type"),
            url = data.getStringExtra("url"),
            expression = data.getStringExtra("expr"),
            ssoTemplate = data.getStringExtra("ssoTemplate"),
            paymentMeta = data.getStringExtra("paymentMeta"),
        )

        // A missing or unreadable template leaves all result messages null.
        val paymentTemplate: MFPaymentTemplateResult? = try {
            ParcelHelper.fromParcel(
                @Suppress("DEPRECATION")
                data.getParcelableExtra("matchedExpression")
            )
        } catch (_: Exception) {
            null
        }
        val messages = PaymentResultMessages(
            successTitle = paymentTemplate?.successTitle,
            successMessage = paymentTemplate?.successMessage,
            failureTitle = paymentTemplate?.failureTitle,
            failureMessage = paymentTemplate?.failureMessage
        )

        // From here the result takes the same path as a payment result that is passed in directly.
        onPaymentFlowResult(payload, messages)
    }

    override fun onPaymentFlowResult(
        payload: PaymentFlowResultPayload,
        messages: PaymentResultMessages?,
    ) {
        // The processor decides when resolvePaymentStatus and the follow-up reload run.
        cartProcessor.onPaymentFlowResult(payload, messages)
    }

    override fun onRemoveClicked(item: CartItem) {
        // Items without a remove action cannot be removed; when present, the remove action is a
        // schedule button handled like checkout.
        val removeAction = item.removeAction ?: return
        cartProcessor.onScheduleButtonClicked(removeAction)
    }

    override fun onSessionDetailClick(item: CartItem) {
        // Only session items with a non-blank detail navigation id go on to open their details.
        if (!item.isSession) return
        val navItemId = item.detailNavigationItemId?.takeIf { it.isNotBlank() } ?: return
        viewModelScope.launch {
            openSessionDetail(
                item,
                this@CartViewModel
            )
        }
    }

    override fun processGrantAction(activity: Activity, grantAction: PermissionGrant) {
        // The overlay goes up before the dispatcher starts; resetProcessingState takes it down
        // again.
        _actionOverlayVisible.value = true

        ActionDispatcher.getInstance().handleGrantFromActivity(
            activity,
            grantAction,
            LogoutTask(
                this,
                15
            )
        )
    }

    override fun requestLicenseCheck(activity: Activity, licence: String, eventName: String?) {
        // The overlay is shown before the licence check starts.
        _actionOverlayVisible.value = true

        ActionDispatcher.getInstance().start(
            activity,
            licence,
            eventName,
            null,
            CallbackDispatcher(this, 18)
        )
    }

    // Resolve program id
    private fun resolveSessionProgramId(): String? =
        sessionProgramId?.takeIf { it.isNotBlank() }
            ?: (module as? MFBookingModule)?.programId?.takeIf { it.isNotBlank() }
            ?: module.filters?.let {
                // Resolution order is the constructor's non-blank sessionProgramId, then a booking
                // module's non-blank programId, then the "program" key of the module's filters
                // JSON. For example, filters {"program":"abc"} give abc when the first two are
                // blank.
                try {
                    // optString returns an empty string for a missing key, and takeIf turns that
                    // into null.
                    JSONObject(it).optString("program").takeIf { v -> v.isNotBlank() }
                } catch (_: Exception) {
                    // Filters that are not a JSON object yield no program id.
                    null
                }
            }

    internal var refreshPending = false

    /** The member acknowledged the outcome: the chain is over and the overlay goes. */
    fun resetProcessingState() {
        cartProcessor.clearProcessingState()
        _actionOverlayVisible.value = false
    }

    /** The member acknowledged a failed action: the chain is dropped and the basket loaded again. */
    fun clearBasketCart() {
        resetProcessingState()
        loadCart(initialLoad = false)
    }

    fun clearLicenseUserMessage() {
        // Hides the purchase message once it has been handled.
        _licenseUserMessage.value = null
    }

    fun processPendingAction() {
        // The flag is cleared before resuming, so a second call without a new pending action does
        // nothing.
        if (cartProcessor.isPending) {
            cartProcessor.isPending = false
            cartProcessor.resumePending()
        }
    }
}
