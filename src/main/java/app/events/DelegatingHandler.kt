package app.events

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapter.CallbackDispatcher
import app.clicks.ListRetryCallback
import app.clicks.RefreshRetryCallback
import app.clicks.ScreenController
import app.bradalor.ui.UiTask
import app.core.ApiRequest
import app.core.RequestCallbacks
import app.legend.LegendRegisterRequest
import app.legend.LegendRegisterResponse
import app.network.ApiException
import app.network.BaseRequest
import app.network.RequestContext
import app.tasks.BillingHelper
import app.tasks.DateUtils
import app.tasks.LegendFailureTask
import app.tasks.TaskRunnable
import com.android.billingclient.api.BillingResult
import com.albelix.IAP.IapWebviewController
import com.albelix.courses.CoursesListActivity
import com.albelix.eventTypeList.EventTypeDetailActivity
import com.albelix.eventTypeList.EventTypeFetchRequest
import com.albelix.legend.AttendeeSuccessTask
import com.albelix.legend.BookingsFlashHandler
import com.albelix.legend.BookingsSuccessTask
import com.albelix.legend.LegendAttendeeSelectionActivity
import com.albelix.legend.LegendGetActivity
import com.albelix.legend.LegendMembershipActivity
import com.albelix.legend.MyBookingsListViewActivity
import com.albelix.legend.modal.AttendeeModal
import com.albelix.utils.AnalyticsEvent
import com.albelix.utils.EventBuilder
import com.albelix.utils.FlashMessage
import com.albelix.utils.FlashMessageListener

/**
 * One object serves several listener interfaces. The kind value fixed at construction picks the
 * branch that each callback takes and the concrete type that target is cast to, so a kind that
 * does not match the target type throws ClassCastException when the callback arrives.
 */
open class DelegatingHandler : FlashMessageListener, RequestContext, RequestCallbacks, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Read by onRequestSuccess, onRequestFailure and onMessage. A value that no branch matches
     * falls through to the else branch: kind 3 on success, for example, treats item as
     * LegendRegisterResponse and target as LegendRegisterRequest.
     */
    val kind: Int
    /**
     * Every method except hideKeyboard casts this without a null check, so a null target makes
     * those casts throw.
     */
    var target: Any? = null

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * For the activity kinds, the result is wrapped in a task object and posted to that activity's
     * UI thread rather than handled on the calling thread.
     */
    override fun onRequestSuccess(apiRequest: BaseRequest, item: Any?) {
        when (kind) {
            // The cast is to a nullable type and let always runs, so a null item reaches
            // AttendeeSuccessTask as null.
            5 -> (item as AttendeeModal?).let { modalDetails->
                (target as LegendAttendeeSelectionActivity).runOnUiThread(AttendeeSuccessTask(this, modalDetails, apiRequest))
            }
            6 -> (item as BaseRequest?).let { modalDetails->
                (target as LegendGetActivity).runOnUiThread(LegendFailureTask(this, modalDetails, apiRequest, 22))
            }
            8 -> (item as BaseRequest?).let { modalDetails->
                (target as LegendMembershipActivity).runOnUiThread(TaskRunnable(12,this, apiRequest))
            }
            // For kind 12 the item must be a list; its elements are not checked here.
            12 -> (item as ArrayList<*>?).let { modalDetails->
                (target as MyBookingsListViewActivity).runOnUiThread(BookingsSuccessTask(this, modalDetails, apiRequest))
            }
            else -> {

                (item as LegendRegisterResponse?).let { responseEntity->


                    EventBuilder().let {

                        // Records the request's url and duration, marks success with a fixed 200
                        // status, then notifies the register request directly on the calling
                        // thread.
                        it.setEventType(AnalyticsEvent.LEGEND_GET_PUBLIC_API_SUCCESS.value, "eventType")

                        it.put(apiRequest.url, "url")
                        it.put(apiRequest.duration, "duration")

                        it.put(apiRequest.url, "url")
                        it.put(true, "success").put(200, "httpStatus")


                        (target as LegendRegisterRequest).notifySuccess()
                    }
                }
            }
        }
    }

    /**
     * Ignores kind: target must be an EventTypeDetailActivity, and the exception is posted to its
     * UI thread with code 24.
     */
    override fun handleResult(apiRequest: ApiRequest, exception: ApiException) {
        (target as EventTypeDetailActivity).runOnUiThread(UiTask(this, exception, apiRequest, 24))
    }

    /**
     * The success counterpart of handleResult, also independent of kind, posting the cast item
     * with code 23.
     */
    override fun handleEvent(apiRequest: ApiRequest, item: Any?) {
        (item as EventTypeFetchRequest?).let { listItems->
            (target as EventTypeDetailActivity).runOnUiThread(UiTask(this, listItems, apiRequest,23))
        }
    }

    /**
     * Uses the same kind-to-target mapping as onRequestSuccess, so each activity kind gets both
     * its result and its failure on the UI thread.
     */
    override fun onRequestFailure(request: BaseRequest, apiException: ApiException) {
        when (kind) {
            5 -> (target as LegendAttendeeSelectionActivity).runOnUiThread(LegendFailureTask(this, apiException, request, 19))
            6 -> (target as LegendGetActivity).runOnUiThread(LegendFailureTask(this, request, apiException, 23))
            8 -> (target as LegendMembershipActivity).runOnUiThread(UiTask(this, apiException, request, 12))
            12 -> (target as MyBookingsListViewActivity).runOnUiThread(UiTask(this, apiException, request, 21))
            else -> {

                // For any other kind, the failure is logged with the error, duration and url, then
                // reported through the register request's listener.
                EventBuilder().let {
                    it.putError(apiException)
                    it.setEventType(AnalyticsEvent.LEGEND_GET_PUBLIC_API_FAILURE.value, "eventType")

                    it.put(request.duration, "duration")

                    it.put(request.url, "url")

                    (target as LegendRegisterRequest).let { _legendGetRegister ->
                        _legendGetRegister.error().setCode(apiException.code())
                        // Code, title and description are copied from the exception into the
                        // request's own error object before the listener is called, so the
                        // listener reads them already filled in.
                        _legendGetRegister.error().setTitle(apiException.title())
                        _legendGetRegister.error().setDescription(apiException.description())
                        _legendGetRegister.listener.onRequestFailure(_legendGetRegister , _legendGetRegister.error())
                    }
                }

            }
        }
    }

    /**
     * Retry actions for flash messages. Here target is a task or handler, and the screen is
     * reached through its context, target or callback chain.
     */
    override fun onMessage(message: FlashMessage) {
        when (kind) {
            4 -> {
                (target as LegendFailureTask).let {
                    (it.context as ListRetryCallback).let {
                        // Any exception from showing the overlay or reloading the schedule is
                        // swallowed, and the show call after this block runs either way.
                        try {
                            it.screen.progressOverlay.show(true)

                            it.screen.reloadSchedule()

                        }catch (ife:Exception){
                            // Failures while reloading are ignored.
                        }
                        it.screen.progressOverlay.show(true)
                    }
                }
            }
            // Goes through two hops, TaskRunnable.target and then CallbackDispatcher.target, to
            // the ScreenController that retries.
            10 -> {
                (target as  TaskRunnable).let {
                    (it.target as CallbackDispatcher).let {
                        (it.target as ScreenController).retry()

                    }
                }
            }
            9 -> (target as UiTask).let {
                (it.callback as RefreshRetryCallback).let {
                    // The refresh indicator and overlay are turned on before refreshList starts,
                    // so progress is visible while the list reloads.
                    it.screen.swipeRefresh.isRefreshing=true
                    it.screen.loadingOverlay.show(true)
                    it.screen.refreshList()
                }
            }
            else -> {
                (target as BookingsFlashHandler).let {
                    val bookingsV2Mvp = it.presenter
                    // The progress view is hidden before loadBookings(false) runs. Failures in
                    // either call are swallowed.
                    try {
                        bookingsV2Mvp.activity.progressView.show(false)
                        bookingsV2Mvp.activity.loadBookings(false)
                    }catch (ife:Exception){
                        // Failures while reloading are ignored.
                    }

                }
            }
        }
    }

    /**
     * Pull-to-refresh callback. Target must be a CoursesListActivity, and reloading goes through
     * loadCourses.
     */
    override fun onRefresh() {
        (target as CoursesListActivity).let {
            val refreshColors = CoursesListActivity.refreshColors
            it.loadCourses()
        }
    }

    fun onPurchaseResult(it: DateUtils) {
        val controller = target as IapWebviewController
        // The in-progress flag is already false by the time handlePurchaseResult runs.
        controller.purchaseInProgress = false
        controller.handlePurchaseResult(it)
    }

    /**
     * The ?.let skips everything when target is null, and 0 passes no flags to
     * hideSoftInputFromWindow.
     */
    fun hideKeyboard() {

        (target as View?)?.let {
            val imm = it.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    /**
     * Locks on this handler but only delegates to the inherited toString.
     */
    @Synchronized
    override fun toString(): String = super.toString()

    fun onBillingSetupFinished(result: BillingResult) {
        val helper = target as BillingHelper
        // The thread check runs before any helper state is changed.
        BillingHelper.checkMainThread()
        // In Play Billing, 0 is the OK response code. Any other code leaves isConnected and the
        // pending work untouched.
        if (result.responseCode == 0) {
            helper.isConnected = true
            val pendingRequest = helper.pendingRequest
            // A pending value of 2 resumes the restore and returns, so no purchase is resumed as
            // well. A value of 1 resumes the purchase, and any other value only marks the helper
            // connected. pendingRequest itself is not cleared here.
            if (pendingRequest == 2) {
                helper.resumeRestore()
                return
            }
            if (pendingRequest == 1) {
                helper.resumePurchase()
            }
        }
    }
}
