/*
 * Sends pull-to-refresh gestures, flash-message retries, trainer-login request results and
 * payment-token results to the object stored in target. Only onMessage reads kind. It unwraps
 * target to reach the screen that should reload. The request callbacks cast target straight to an
 * activity and move the follow-up work onto that activity's UI thread by wrapping this object in a
 * runnable with a fixed kind. Token failure instead updates the payment screen at once and reports
 * an analytics event.
 */
package app.ui.adapter

import account.ActionRunnable
import account.AccountsResultListener
import account.HomeCallbacks
import app.core.ApiRequest
import app.core.RequestCallbacks
import app.events.EventSource
import app.host.DispatchHandler
import app.network.ActivityCallbacks
import app.network.ApiException
import app.network.BaseRequest
import app.network.RequestContext
import app.sync.ApiResultTask
import androidx.compose.runtime.q2_2
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.albelix.agreements.MFAgreementsListActivity
import com.albelix.membership.MFMembershipActivity
import com.albelix.mfClass.MfActionRunnable
import com.albelix.myfitapplib.gs.GSActivityPayment
import com.albelix.trainer.TrainerLoginActivity
import com.albelix.utils.AnalyticsEvent
import com.albelix.utils.EventBuilder
import com.albelix.utils.FlashMessage
import com.albelix.utils.FlashMessageListener
import com.albelix.videoPlayer.CallbackRunnable
import payment.PaymentResponse
import provider.AccountFragment

/**
 * Multi-purpose callback: [kind] selects the behaviour and [target] holds the object it acts on.
 * Kinds 5-9, 19 and 27 are flash-message retry buttons (built by CallbackRunnable, ApiResultTask and
 * ActionRunnable with themselves as target); the other callbacks act on the activity in target.
 */
class MultiTypeAdapter private constructor(
    @JvmField public val kind: Int,
    @JvmField public var target: Any?,
) : RequestCallbacks,
    FlashMessageListener,
    RequestContext,
    SwipeRefreshLayout.OnRefreshListener {
    /**
     * Takes the target first and the kind second, the reverse of the primary constructor. For
     * example, MultiTypeAdapter(activity, 7) gives kind 7 and target activity.
     */
    public constructor(obj: Any?, id: Int) : this(id, obj)

    /**
     * The cast throws ClassCastException unless target is an MFAgreementsListActivity, whatever
     * the kind.
     */
    override fun onRefresh() {
        (target as MFAgreementsListActivity).loadAgreements(
            false
        )
    }

    /**
     * The message argument is ignored. Each branch first shows the host's loader and then starts
     * the reload, so progress is visible while the retry runs.
     */
    override fun onMessage(message: FlashMessage?) {
        // Any kind not listed here, not only 27, falls into the else branch.
        when (kind) {
            5 -> {
                // Kinds 5 and 6 act the same way and differ only in the wrapper type that target
                // must be.
                val callbacks: HomeCallbacks = (target as CallbackRunnable).target as HomeCallbacks
                callbacks.host.loader.setVisible(true)
                callbacks.host.reload()
            }

            6 -> {
                val callbacks: HomeCallbacks = (target as ApiResultTask).target as HomeCallbacks
                callbacks.host.loader.setVisible(true)
                callbacks.host.reload()
            }

            // Here the retry reaches a fragment through the listener instead of an activity host.
            7 -> {
                val listener: AccountsResultListener =
                    (target as ApiResultTask).target as AccountsResultListener
                listener.fragment.loader.setVisible(true)
                listener.fragment.refresh()
            }

            8 -> {
                val callbacks: ActivityCallbacks = (target as ActionRunnable).target as ActivityCallbacks
                callbacks.host.loader.setVisible(true)
                callbacks.host.refresh()
            }

            // The object is unwrapped three levels deep: ActionRunnable, then DispatchHandler,
            // then AccountFragment.
            9 -> {
                val handler: DispatchHandler = (target as ActionRunnable).target as DispatchHandler
                (handler.target as AccountFragment).loader.setVisible(true)
                (handler.target as AccountFragment).reload()
            }

            19 -> {
                val handler: DispatchHandler = (target as ApiResultTask).target as DispatchHandler
                // Exceptions thrown while loading are swallowed, and the loader is shown again
                // after the try whether or not it threw.
                try {
                    (handler.target as MFMembershipActivity).loader.setVisible(true)
                    (handler.target as MFMembershipActivity).loadMembership()
                } catch (e: Exception) {
                }
                (handler.target as MFMembershipActivity).loader.setVisible(true)
            }

            else -> {
                // Any other kind expects an ApiResultTask wrapping a DispatchHandler whose target
                // is the agreements list. Errors are swallowed, so a failed retry does not
                // propagate.
                val handler: DispatchHandler = (target as ApiResultTask).target as DispatchHandler
                try {
                    (handler.target as MFAgreementsListActivity).loader.setVisible(true)
                    (handler.target as MFAgreementsListActivity).loadAgreements(false)
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * source is ignored. runOnUiThread runs the runnable at once if the caller is already on the
     * UI thread; otherwise it posts the runnable.
     */
    override fun handleEvent(
        request: ApiRequest?,
        source: Any?
    ) {
        val runnable: Runnable =
            CallbackRunnable(23, this, request)
        (target as TrainerLoginActivity).runOnUiThread(runnable)
    }

    /**
     * Passes the exception and the request on with kind 29 and a false flag, and runs them on the
     * login activity's UI thread.
     */
    override fun handleResult(
        request: ApiRequest?,
        source: ApiException?
    ) {
        val runnable: Runnable =
            MfActionRunnable(
                this,
                source,
                request,
                29,
                false
            )
        (target as TrainerLoginActivity).runOnUiThread(runnable)
    }

    /**
     * A non-null source that is not a PaymentResponse makes this cast throw before anything is
     * scheduled.
     */
    override fun onPaymentUpdate(
        request: BaseRequest?,
        source: Any?
    ) {
        val event: PaymentResponse? = source as PaymentResponse?
        val runnable: Runnable =
            ActionRunnable(22, this, request)
        (target as GSActivityPayment).runOnUiThread(runnable)
    }

    override fun onTokenFailure(
        request: BaseRequest?,
        source: ApiException?
    ) {
        val gs: GSActivityPayment =
            (target as GSActivityPayment)
        // The flag is set before refreshViews, so the redrawn views already reflect the failure.
        gs.tokenFailed = true
        gs.dismissProgress()
        gs.loader.setVisible(false)
        gs.refreshViews()
        gs.showMessage(gs.errorMessage)
        // The request must be an EventSource or null; any other type makes the cast throw.
        val builder: EventBuilder =
            gs.createEvent(request as EventSource?)
        q2_2.u(
            AnalyticsEvent.GS_TOKEN_FAILURE,
            builder,
            "eventType",
            "sourceId",
            null
        )
        // The error is attached before finish and send, so it is included in the event that is
        // sent.
        builder.setError(source)
        builder.finish()
        builder.send()
    }

}
