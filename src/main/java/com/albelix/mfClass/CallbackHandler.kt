/*
 * Implements several callback interfaces in one class whose integer kind picks, for each incoming
 * callback, which screen, view model or coroutine receives it and how target and payload are cast.
 * Request callbacks (handleEvent and handleResult for ApiRequest, onRequestSuccess and
 * onRequestFailure for HttpRequest) update activities, post runnables to the UI thread, record
 * analytics, or resume a suspended caller with a value or an exception. Licence-check callbacks go
 * to a schedule detail screen for kind 4, a cart list for kind 8, or an AppointmentViewModel in
 * payload otherwise. Dialog clicks dismiss the AlertDialogView and then continue the flow, and
 * error dialogs built here nest a new handler whose target is the current one. A kind that a
 * callback does not list falls into that callback's else branch and is cast to that branch's
 * types.
 */
package com.albelix.mfClass

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.widget.LinearLayout
import androidx.compose.runtime.q2_2
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import profile.MemberProfile as AppUser
import app.session.badge.mapV2SessionBadges
import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils
import com.albelix.appUser.repository.AppUserRepository
import com.albelix.mfClass.model.LicenceCheckState
import com.albelix.module.Module
import com.albelix.mfClass.MfActionRunnable as ActionRunnable
import com.albelix.mfClass.BookingCallback as ScheduleAlertActions
import com.albelix.myfitapplib.App
import com.albelix.notifications.data.repository.NotificationSettingsRepository
import com.albelix.odysseyhealthclubs.R
import com.albelix.personalComm.MessageListActivity
import com.albelix.personalComm.PCMessage
import com.albelix.rewards.RewardsActivity
import com.albelix.splash.DeepLinkInfo
import com.albelix.trainer.model.Trainer
import com.albelix.utils.EventBuilder as AnalyticsEvent
import com.albelix.utils.AnalyticsEvent as AnalyticsEventType
import com.albelix.utils.BaseActivity
import com.albelix.utils.CallbackUtils
import com.albelix.utils.ResultCallback as CompletionListener
import com.albelix.utils.LicenceCheckListener
import com.albelix.utils.PermissionGrant as LicenceResult
import metrics.RequestTracker
import com.albelix.v2.appointments.viewmodel.AppointmentViewModel
import com.albelix.v2.cart.ui.CartAction
import com.albelix.v2.sessions.model.SessionModel
import com.albelix.v2.utility.DurationFormatter
import com.albelix.v2.utility.TimeFormatter as SessionTimeFormatter
import com.albelix.views.AlertButtonListener
import com.albelix.views.AlertDialogView
import java.util.function.Consumer as EventConsumer
import actions.BookingActionHolder as ActivityHolder
import app.network.BaseRequest as HttpRequest
import app.network.RequestContext
import app.network.ApiException as RequestError
import java.net.URL
import java.util.Collections
import java.util.Date
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.launch
import messaging.MessagesResponse
import app.core.ApiRequest
import app.core.RequestCallbacks
import responses.CountResponse
import responses.ScheduleItemResponse
import scroll.ScrollChangeListener
import settings.UserSettings
import app.bradalor.ui.UiTask
import users.UserRepository as UserStore

// Shared callback object: `kind` selects which call site's behaviour runs. Built with no kind (-1),
// it hands the request's result or error to complete / completeWithError, which a subclass writes.
open class CallbackHandler(
    val kind: Int,
    val target: Any?,
    val payload: Any?,
) : RequestCallbacks, AlertButtonListener, LicenceCheckListener, RequestContext, EventConsumer<Any?>, ScrollChangeListener {

    // Same fields as the primary constructor, with the two references given in the opposite order.
    constructor(kind: Int, payload: Any?, target: Any?, isLoadedInCache: Boolean) : this(kind, target, payload)

    constructor() : this(-1, null, null)

    /**
     * Kind -1 success hook, reached from both handleEvent and onRequestSuccess; the default
     * ignores the result, so a kind -1 handler needs a subclass to see it.
     */
    open fun complete(response: Any?, request: Any?) {}

    /**
     * Kind -1 failure hook, reached from handleResult and onRequestFailure; the default drops the
     * error.
     */
    open fun completeWithError(error: Any?, request: Any?) {}

/**
 * Success path for ApiRequest calls; handleResult is its failure counterpart for the same kinds.
 * Each kind casts target and payload to the types its call site supplied, so a mismatch throws
 * ClassCastException.
 */
override fun handleEvent(request: ApiRequest?, result: Any?) {
    when(kind){
        -1 -> complete(result, request)
        0 -> {
            // Kind 0 does no work here: the nullable response and the request go to the schedule
            // detail screen's UI thread as a UiTask with code 29.
            val response = result as ScheduleItemResponse?
            (target as MFActivityScheduleDetail).runOnUiThread(UiTask(this, response, request, 29))
        }
        12 -> {
            // Kind 12 builds the staff login success event on the login handler's event, with
            // payload as the staff username; record runs before send.
            val event = (target as MFStaffLoginHandler).createEvent()
            q2_2.u(AnalyticsEventType.MF_STAFF_LOGIN_SUCCESS, event, "eventType", "sourceId", null)
            event.putString(payload as String?, "staffUsername")
            event.setRequest(request, true)
            event.record()
            event.send()
        }
        14 -> {
            val layoutManager = payload as LinearLayoutManager
            val activity = target as MessageListActivity
            val response = result as MessagesResponse?
            if (response != null && response.data != null) {
                val view = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition())
                view?.top
                if (!response.data.isEmpty()) {
                    val data = response.data
                    // Collections.reverse mutates response.data in place, and inserting each
                    // reversed item at index 0 restores the page's own order ahead of existing
                    // messages: [a,b,c] reverses to [c,b,a], and the inserts give [c], [b,c], then
                    // [a,b,c].
                    Collections.reverse(data)
                    for (item in data) {
                        val message = PCMessage(item)
                        activity.messages.add(0, message)
                    }
                }
                activity.runOnUiThread(DispatchRunnable(5, this, response))
            } else {
                activity.isLoading = false
            }
        }
        // Kind 19 posts the result to the UI thread as ActionRunnable code 20; its failure
        // counterpart in handleResult uses code 21.
        19 -> ThreadUtils.runOnUiThread(ActionRunnable(this, result, request, 20, false))
        20 -> {
            // Kind 20 refreshes the app before reporting success to the listener in payload.
            App.instance.refresh()
            CallbackUtils.notifySuccess(payload as CompletionListener?)
        }
        22 -> {
            // Kind 22 stores the payload string as a UserSettings key and then frees the
            // RequestTracker; its failure path only frees the tracker, so no key is stored on
            // error.
            UserSettings.getInstance().addKey(payload as String?)
            (target as RequestTracker).busy = false
        }
        25 -> {
            val response = result as CountResponse?
            val count = response?.count ?: 0
            val resumed = payload as Ref.BooleanRef
            val continuation = target as Continuation<Result<Int>>
            // The shared BooleanRef lets only the first of the success and failure callbacks
            // resume, since a Continuation may be resumed only once.
            if (!resumed.element) {
                resumed.element = true
                continuation.resume(Result.success(count))
            }
        }
        else -> {
            // Any other kind treats payload as a CancellableContinuation waiting for a
            // SessionModel built from the schedule item.
            val response = result as ScheduleItemResponse?
            val continuation = payload as CancellableContinuation<SessionModel>
            // Skipped once the continuation is cancelled or already resumed.
            if (continuation.isActive) {
                val item = response?.scheduleItem
                if (item == null) {
                    // A response with no schedule item hands a message and the continuation to
                    // q2_2.y instead of building a model.
                    q2_2.y("Empty session detail response", continuation)
                } else {
                    val app = App.instance
                    val badges = item.mapV2SessionBadges()
                    val categories = item.categories
                    val category = categories.firstOrNull()
                    // Only the first category's name is used; missing categories, subsite or site
                    // give empty strings, while level and leader names stay null.
                    val categoryName = category?.name ?: ""
                    val subSite = item.subSite
                    val subSiteName = subSite?.name
                    val subSiteText = subSiteName ?: ""
                    val siteName = item.site?.name ?: ""
                    // app!! throws if App.instance is null; both times are formatted in the site's
                    // time zone, which is null when the item has no site.
                    val startText = SessionTimeFormatter.format(app!!, item.startTime, item.site?.timeZone)
                    val endText = SessionTimeFormatter.format(app, item.endTime, item.site?.timeZone)
                    var url: URL? = null
                    try {
                        val imageURL = item.imageURL
                        // An unparsable image URL throws inside the try and is caught, leaving url
                        // null so the session is still built without an image.
                        url = if (imageURL != null) URL(imageURL) else null
                    } catch (e: Exception) {
                    }
                    // A missing id or title becomes an empty string, a missing duration is
                    // formatted as 0 minutes, and a missing start time falls back to the current
                    // time.
                    continuation.resume(
                        SessionModel(
                            item.id ?: "", startText, endText,
                            DurationFormatter.formatMinutes(app, item.duration ?: 0),
                            item.title ?: "", subSiteText, item.secondaryName, siteName, categoryName,
                            item.levels?.name,
                            item.leader?.name, badges.status,
                            item.userStatusMsg, item.startTime ?: Date(),
                            url, item.timeSlotId, item.description, badges.statusStyle, badges.sessionStatus,
                            badges.sessionStatusStyle, item.scheduleButtons, item.isShowAddToCal, item.isShowShare,
                            item.isShowFavourite, item.programId, item.formattedPriceText
                        )
                    )
                }
            }
        }
    }
}

    /**
     * Handles every kind the same way: payload is the toolbar text and target the RewardsActivity.
     * The text shows once scrollY, scaled by the screen's horizontal dpi against the 160 dpi
     * baseline, passes 131.
     */
    override fun onScrollChanged(nestedScrollView: NestedScrollView, scrollY: Int) {
        run {
            val toolbarActionTxt = payload as LinearLayout
            val activity = target as RewardsActivity
            val displayMetrics = activity.resources.displayMetrics
            var dpFromPx = Math.round(scrollY / (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT))
            var pxFromDp = Math.round(scrollY / (activity.resources.displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT))
            // At 320 xdpi the divisor is 2, so scrollY 264 gives 132 and shows the view, while 262
            // gives 131 and hides it.
            if (pxFromDp > 131){
                toolbarActionTxt.visibility = View.VISIBLE
            }else{
                toolbarActionTxt.visibility = View.GONE
            }
            var  height = nestedScrollView.measuredHeight
            var tempChild = nestedScrollView.getChildAt(0)
            var  childHeight = tempChild.measuredHeight
        }
    }

/**
 * Licence-check cancel: kinds 4 and 8 drop the screen's licenceChecker reference and hide
 * progress; any other kind expects an AppointmentViewModel in payload.
 */
override fun onCancelled() {
    when (kind) {
        4 -> {
            val activity = target as MFActivityScheduleDetail
            activity.licenceChecker = null
            activity.hideProgress()
        }
        8 -> {
            val activity = target as MFCartListActivity
            activity.licenceChecker = null
            activity.hideProgress()
        }
        else -> {
            val viewModel = payload as AppointmentViewModel
            viewModel.isLoading.value = false
            // isLoading is cleared before the view model hears of the cancellation.
            viewModel.onLicenceCheckCancelled()
        }
    }
}

/**
 * Alert button handler: most kinds dismiss the AlertDialogView in payload, while kind 21 holds the
 * dialog in target and the activity in payload.
 */
override fun onClick() {
    when (kind) {
        1 -> {
            ((target as ActionRunnable).holder as ScheduleAlertActions).activity.confirmAction()
            (payload as AlertDialogView).dismiss()
        }
        // Kinds 2, 5 and 6 run the same schedule detail reload, reaching the activity through a
        // BookingCallback holder, an ActionRunnable holder, or target itself.
        2 -> {
            val runnable = target as ActionRunnable
            (runnable.holder as ScheduleAlertActions).activity.showProgress()
            (runnable.holder as ScheduleAlertActions).activity.loadDetails(false)
            (payload as AlertDialogView).dismiss()
        }
        // Kind 3 is built by onError for kind 4 with target set to that kind 4 handler, so
        // target.target is the schedule detail screen; kind 7 does the same for the cart list.
        3 -> {
            (payload as AlertDialogView).dismiss()
            ((target as CallbackHandler).target as MFActivityScheduleDetail).hideProgress()
        }
        5 -> {
            val runnable = target as ActionRunnable
            ((runnable.holder as ActivityHolder).activity as MFActivityScheduleDetail).showProgress()
            ((runnable.holder as ActivityHolder).activity as MFActivityScheduleDetail).loadDetails(false)
            (payload as AlertDialogView).dismiss()
        }
        6 -> {
            val activity = target as MFActivityScheduleDetail
            activity.showProgress()
            activity.loadDetails(false)
            (payload as AlertDialogView).dismiss()
        }
        7 -> {
            (payload as AlertDialogView).dismiss()
            ((target as CallbackHandler).target as MFCartListActivity).hideProgress()
        }
        // Kind 9 dismisses, then resumes checkout on the cart activity held by the
        // CartAlertAction's holder.
        9 -> {
            (payload as AlertDialogView).dismiss()
            ((target as CartAlertAction).holder.activity as MFCartListActivity).continueCheckout()
        }
        // Kind 10 shows progress and dismisses before reloading the cart.
        10 -> {
            val runnable = target as ActionRunnable
            ((runnable.holder as ActivityHolder).activity as MFCartListActivity).showProgress()
            (payload as AlertDialogView).dismiss()
            ((runnable.holder as ActivityHolder).activity as MFCartListActivity).loadCart(true)
        }
        11 -> {
            (payload as AlertDialogView).dismiss()
            (target as MFStaffLoginHandler).onErrorDismissed()
        }
        // Kind 21 reloads whichever of four screens payload is; any other or a null activity only
        // gets the dismissal, which comes after the reload call.
        21 -> {
            val activity = payload as Activity?
            if (activity is MFActivityScheduleDetail) {
                activity.loadDetails(false)
            } else if (activity is MFActivityScheduleList) {
                activity.loadSchedules()
            } else if (activity is MFBookingsListViewActivity) {
                activity.loadBookings(true)
            } else if (activity is MFCartListActivity) {
                activity.loadCart(true)
            }
            (target as AlertDialogView).dismiss()
        }
        // Kinds 26 and 27 act alike: dismiss, then run the CartAction. Other kinds dismiss and
        // then run target as a no-argument function.
        26 -> {
            (payload as AlertDialogView).dismiss()
            (target as CartAction).invoke()
        }
        27 -> {
            (payload as AlertDialogView).dismiss()
            (target as CartAction).invoke()
        }
        else -> {
            (payload as AlertDialogView).dismiss()
            (target as Function0<*>).invoke()
        }
    }
}
/**
 * Licence-check error: kinds 4 and 8 show a red alert with one Ok button; other kinds show nothing
 * and only clear the view model's loading flag.
 */
override fun onError(title: String?, message: String?) {
    when (kind) {
        4 ->{
            val alert: AlertDialogView = AlertDialogView(target as MFActivityScheduleDetail)
            alert.setAlertTitle(title)
            alert.setAlertMessage(message)
            alert.setAlertIcon(R.drawable.ic_error_black_18dp)
            alert.setAlertColor(R.color.android_full_badge_red_color)
            // Primary constructor order: target is this handler and payload is the alert, which
            // kind 3 dismisses before hiding progress.
            alert.addButton("Ok", R.color.android_book_yes_color,CallbackHandler(3,this, alert))
            alert.show()
        }
        8->{
            val alert: AlertDialogView = AlertDialogView(target as MFCartListActivity)
            alert.setAlertTitle(title)
            alert.setAlertMessage(message)
            alert.setAlertIcon(R.drawable.ic_error_red)
            alert.setAlertColor(R.color.android_full_badge_red_color)
            alert.addButton("Ok", R.color.android_book_yes_color,CallbackHandler(7,this, alert))
            alert.show()
        }
        else -> {
            (payload as AppointmentViewModel).isLoading.value = false
        }
    }
}

/**
 * Mirrors the licence checker's progress state onto the screen for kinds 4 and 8, or onto
 * isLoading for other kinds.
 */
override fun onProgress(show: Boolean) {
    when (kind) {
        4 ->{
            var activityObj:MFActivityScheduleDetail = target as MFActivityScheduleDetail
            if (show){
                (activityObj)!!.showProgress()
            }else{
                (activityObj)!!.hideProgress()
            }
        }
        8->{
            var activityObj:MFCartListActivity = target as MFCartListActivity
            if (show){
                (activityObj)!!.showProgress()
            }else{
                (activityObj)!!.hideProgress()
            }
        }
        else -> {
            (payload as AppointmentViewModel).isLoading.value = show
        }
    }
}
/**
 * Kinds 4 and 8 pass the URL to the screen's deep-link handler, flagged as coming from a licence
 * check, then hide progress.
 */
override fun onOpenUrl(url: String?) {
    when (kind) {
        4 ->{
            val args:DeepLinkInfo = DeepLinkInfo(url)
            args.isLicenceCheck = true
            var  activity : MFActivityScheduleDetail  = target as MFActivityScheduleDetail

            activity.handleDeepLink(args,activity.sourceInfo)
            activity.hideProgress()
        }
        8->{
            val args:DeepLinkInfo = DeepLinkInfo(url)
            args.isLicenceCheck = true
            var  activity : MFCartListActivity  = target as MFCartListActivity

            activity.handleDeepLink(args,activity.sourceInfo)
            activity.hideProgress()
        }
        else -> {
            val viewModel = payload as AppointmentViewModel
            viewModel.isLoading.value = false
            // isLoading is cleared before the coroutine starts; the launch runs in viewModelScope,
            // so it is cancelled when the view model is cleared.
            viewModel.viewModelScope.launch {
                viewModel.openUrl(url)
            }
        }
    }
}


/**
 * Kinds 4 and 8 take no action for a pending URL; other kinds only clear loading.
 */
override fun onPendingUrl(url: String?) {
    when(kind){
        4,8 ->{

        }
        else ->{
            (payload as AppointmentViewModel).isLoading.value = false
        }
    }
}

/**
 * Success path for HttpRequest calls; onRequestFailure handles the same kinds on error.
 */
override fun onRequestSuccess(request: HttpRequest, result: Any?) {
    when(kind){
        -1 -> complete(result, request)
        13 -> {
            // Kind 13 resumes the suspended caller with Unit unless it was already cancelled or
            // resumed.
            val continuation = payload as CancellableContinuation<Unit>
            if (continuation.isActive) {
                continuation.resume(Unit)
            }
        }
        // Kinds 17 and 18 cast the result and post it to the UI thread as ActionRunnable 17 or
        // DispatchRunnable 22; their failures post DispatchRunnable 20 or 23.
        17 -> {
            val module = result as Module?
            (target as BaseActivity).runOnUiThread(ActionRunnable(this, module, request, 17))
        }
        18 -> {
            val info = result as DeepLinkInfo?
            (target as BaseActivity).runOnUiThread(DispatchRunnable(this, request, info, 22))
        }
        else -> {
            // Any other kind is a provider login: payload is the stored user, result the server's
            // user, and target the RequestTracker.
            val user = result as AppUser
            val userByProviderId = UserStore.getUserByProviderId((payload as AppUser).providerId)
            if (userByProviderId != null) {
                try {
                    // Copies memberId and access token onto the stored user with the same
                    // providerId and sets provider type gs; with no stored user the save is
                    // skipped but success is still logged.
                    val updatedUser = userByProviderId.withMemberId(user.memberId)
                        .withAccessToken(user.accessToken).withProviderType("gs")
                    // Blocks up to 10000 ms for the save; interruption, execution failure and
                    // timeout are caught, and the flow goes on to the analytics event.
                    AppUserRepository.getInstance().saveModelAsync(updatedUser)
                        .get(10000L, TimeUnit.MILLISECONDS)
                } catch (e: InterruptedException) {
                } catch (e: ExecutionException) {
                } catch (e: TimeoutException) {
                }
            }
            val event = AnalyticsEvent()
            q2_2.u(AnalyticsEventType.GS_LOGIN_SUCCESS, event, "eventType", "sourceId", null)
            event.put(true, "success")
            event.put(200, "httpStatus")
            event.put(null, "body")
            event.put(null, "params")
            // Only the part before the first '?' is logged, so "a/login?x=1" becomes "a/login".
            q2_2.w(event, "url", request.url.split("?")[0])
            (target as RequestTracker).busy = false
        }
    }
}
/**
 * Failure path for HttpRequest calls, matched kind by kind with onRequestSuccess.
 */
override fun onRequestFailure(request: HttpRequest, error: RequestError) {
    when(kind){
        -1 -> completeWithError(error, request)
        13 -> {
            val continuation = payload as CancellableContinuation<Unit>
            // The context comes from a reference that may have been cleared; a missing context
            // gives a null message, but the exception still reaches the caller.
            val context = (target as NotificationSettingsRepository).contextRef.get() as Context?
            val message = context?.getString(R.string.failed_to_update_settings)
            if (continuation.isActive) {
                continuation.resumeWithException(RuntimeException(message))
            }
        }
        17 -> (target as BaseActivity).runOnUiThread(DispatchRunnable(20, this, error))
        18 -> (target as BaseActivity).runOnUiThread(DispatchRunnable(this, request, error, 23))
        else -> {
            // Other kinds log a provider login failure with the query-stripped URL, then free the
            // RequestTracker.
            val event = AnalyticsEvent()
            q2_2.u(AnalyticsEventType.GS_LOGIN_FAILURE, event, "eventType", "sourceId", null)
            event.put(request.url.split("?")[0], "url")
            event.setError(error)
            event.put(null, "body")
            event.put(null, "params")
            event.record()
            event.send()
            (target as RequestTracker).busy = false
        }
    }
}


/**
 * Consumer entry point for every kind: the message goes to the MessageListActivity UI thread as
 * DispatchRunnable 6.
 */
override fun accept(obj: Any?) {
    val message = obj as PCMessage?
    (target as MessageListActivity).runOnUiThread(DispatchRunnable(6, this, message))
}

/**
 * Failure path for ApiRequest calls, paired with handleEvent by kind; error!! throws on a null
 * error for kind 12, and for kind 20 when the key is found.
 */
override fun handleResult(request: ApiRequest?, error: RequestError?) {
    when(kind){
        -1 -> completeWithError(error, request)
        0 -> (target as MFActivityScheduleDetail).runOnUiThread(ActionRunnable(this, request, error, 0))
        // Error code 1007 only removes the stored Trainer and records no analytics; other codes
        // log a staff login failure.
        12 -> if (error!!.code() == 1007) {
            Trainer.remove()
        } else {
            val event = (target as MFStaffLoginHandler).createEvent()
            event.setError(error)
            event.putString(AnalyticsEventType.MF_STAFF_LOGIN_FAILED.value, "eventType")
            event.putString(payload as String?, "staffUsername")
            event.putString(null, "sourceId")
            event.setRequest(request, false)
            event.record()
            event.send()
        }
        // Kind 14 failure only clears isLoading and leaves the message list unchanged.
        14 -> (target as MessageListActivity).isLoading = false
        19 -> ThreadUtils.runOnUiThread(ActionRunnable(this, error, request, 21, false))
        20 -> {
            val listener = payload as CompletionListener?
            if (UserSettings.getInstance().getKeys().contains(target as String?) && error!!.code() == 404) {
                CallbackUtils.notifySuccess(listener)
            } else if (listener != null) {
                listener.onResult(false, error)
            }
        }
        22 -> (target as RequestTracker).busy = false
        25 -> {
            val resumed = payload as Ref.BooleanRef
            val continuation = target as Continuation<Result<Int>>
            if (!resumed.element) {
                resumed.element = true
                // Failure resumes with 0 rather than an exception, so the caller sees it as a zero
                // count.
                continuation.resume(Result.success(0))
            }
        }
        else ->{
            val continuation = payload as CancellableContinuation<SessionModel>
            if (continuation.isActive) {
                // The message falls back from the error's message to its title to a fixed text; a
                // null error gives the fixed text.
                val message = error?.message ?: error?.title() ?: "Failed to load session detail"
                continuation.resumeWithException(RuntimeException(message))
            }
        }
    }
}


/**
 * Licence passed: kinds 4 and 8 set releaseMode on the LicenceCheckState in payload, hide progress
 * and continue booking or checkout; other kinds clear loading and run target as a function.
 */
override fun onValidated(result: LicenceResult?) {
    when(kind){
        4 -> {
            (payload as LicenceCheckState).releaseMode = true
            var activity: MFActivityScheduleDetail = (target as MFActivityScheduleDetail)
            (activity)!!.hideProgress()

            (activity)!!.continueBooking()
        }

        8 -> {
            (payload as LicenceCheckState).releaseMode = true
            var activity: MFCartListActivity = (target as MFCartListActivity)
            (activity)!!.hideProgress()
            (activity)!!.continueCheckout()
        }

        else -> {
            (payload as AppointmentViewModel).isLoading.value = false
            (target as Function0<*>).invoke()
        }
    }
}

}
