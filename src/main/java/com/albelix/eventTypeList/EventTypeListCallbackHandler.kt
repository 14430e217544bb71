/*
 * Implements several listener interfaces in one class and routes each callback on the integer
 * `kind`, which decides how `target` is cast and which screen or view model gets updated.
 * Instances come from the (target, kind) constructor, or from the JSON constructor, which fixes
 * kind 2 and stores the parsed strikes as target. Many branches do no UI work directly and instead
 * post a runnable to the UI thread, passing `this`, the payload and a numeric code. onResult,
 * onDeepLink, onError, setLoading and onDismiss ignore kind and cast target to the appointments
 * view model. A kind paired with a target of another type fails with ClassCastException only when
 * that callback fires.
 */
package com.albelix.eventTypeList

import android.view.View
import android.widget.ImageView
import androidx.lifecycle.viewModelScope
import cards.CodeDisplayType as BarcodeType
import callbacks.SsoRequestCallback
import app.heartbeat.BaseLocationFragment as ClubFinder
import app.heartbeat.LocationMapFragment as ClubFinderFragment
import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils
import com.albelix.courses.CoursesCallback
import com.albelix.info.InfoListViewActivity
import com.albelix.legend.modal.BanStatus as Strikes
import com.albelix.mfClass.MFCartListActivity
import com.albelix.mfClass.DispatchRunnable as MFClassAction
import com.albelix.mfClass.CartMenuActivity as MFClassActivity
import com.albelix.mfClass.RecordAttendanceFragment as MFClassFragment
import com.albelix.mfClass.MFClassListFragment
import com.albelix.mfClass.MfActionRunnable as MFClassTask
import com.albelix.myfitapplib.ActivityWebView
import com.albelix.myfitapplib.SSOActivityWebView
import com.albelix.news.NewsListViewActivity
import com.albelix.odysseyhealthclubs.R
import com.albelix.rewards.IncentivesActivity
import com.albelix.rewards.RewardDetailActivity
import com.albelix.rewards.RewardsListener
import com.albelix.utils.ConfigManager
import com.albelix.utils.ConfigSync
import com.albelix.utils.FlashMessage
import com.albelix.utils.FlashMessageListener
import com.albelix.utils.LicenceCheckListener as WebFlowListener
import com.albelix.utils.PermissionGrant as WebFlowResult
import com.albelix.v2.appointments.viewmodel.AppointmentViewModel as AppointmentsViewModel
import com.albelix.v2.profile.ProfileActivity
import com.albelix.v2.sessions.repository.MultiHolder
import com.albelix.v2.userProfile.view.UserProfileFragment
import com.albelix.v2.userProfile.vm.UserProfileViewModel
import com.albelix.videoPlayer.CallbackRunnable as VideoPlayerAction
import com.albelix.views.BottomNavigationListener
import app.network.ApiException as ResponseError
import graphql.AckInput
import graphql.InputHolder
import java.util.ArrayList
import app.bradalor.ui.UiTask
import kotlinx.coroutines.launch
import requests.AttendanceRequest as MFBookingResponse
import requests.CartCountRequest as MFClassResponse
import app.core.RequestCallbacks as ApiListener
import app.core.ApiRequest
import org.json.JSONException
import org.json.JSONObject
import prefs.UserPreferences
import web.WebLoginCallback
import webviews.WebViewCallback
import writers.FieldWriter
import writers.ObjectMarshaller

// Shared callback implementation; `kind` selects which owner's behaviour runs and
// `target` holds the owner the callback acts on.
class EventTypeListCallbackHandler : WebFlowListener, androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener, ApiListener, java.util.function.Consumer<Any?>, RewardsListener,
    FlashMessageListener, BottomNavigationListener, ObjectMarshaller {
    /**
     * Fixed at construction and compared in every `when`; a value with no matching branch falls
     * through to that method's else owner.
     */
    @JvmField
    val kind: Int

    /**
     * Owner object that each branch casts to the type it expects; the JSON constructor sets it to
     * the parsed strikes or to null.
     */
    @JvmField
    val target: Any?

    /** The ban status the JSON constructor parsed from "strikes"; the same object as [target]. */
    val banStatus: Any?
        get() = target

    /**
     * Nothing here checks that target's type suits kind.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Kinds 1, 6 and 9 have their own branch; any other kind, for example 0 or 17, is handled as
     * IncentivesActivity.
     */
    override fun onRefresh() {
        when (kind) {
            1 -> InfoListViewActivity.reload(
                target as InfoListViewActivity,
                true
            )

            6 -> {
                val activity = target as MFCartListActivity
                // The spinner is switched on before loading, and the cart image and empty
                // container are hidden so the old empty state is not shown while loadCart(false)
                // runs.
                activity.swipeRefresh.isRefreshing = true
                val imageSale =
                    activity.findViewById<View>(R.id.cart_image) as ImageView
                val emptyValue =
                    activity.findViewById<View>(R.id.empty_cart_container)
                imageSale.visibility = View.GONE
                emptyValue.visibility = View.GONE
                activity.loadCart(false)
            }

            9 -> NewsListViewActivity.reload(
                target as NewsListViewActivity,
                true
            )

            else -> IncentivesActivity.reload(target as IncentivesActivity)
        }
    }

    /**
     * The URL is ignored and nothing is stored.
     */
    override fun onPendingUrl(url: String) {
    }

    /**
     * The result argument is not read; loading is cleared first, then the view model finishes the
     * flow.
     */
    override fun onResult(result: WebFlowResult?) {
        val viewModel = target as AppointmentsViewModel
        AppointmentsViewModel.getLoadingFlow(viewModel).value = false
        AppointmentsViewModel.onFlowFinished(viewModel)
    }

    /**
     * Kinds 0, 8, 17, 25 and 26 hide the flash message before reloading; 23 and 24 only reload the
     * web page at its current url.
     */
    override fun onMessage(flashMessage: FlashMessage?) {
        when (kind) {
            0 -> {
                // Target is a UiTask whose callback must be an EventTypeListCallback, so two casts
                // are needed to reach the activity.
                val callback = (target as UiTask).callback as EventTypeListCallback
                callback.activity.flashMessage.hide(true)
                EventTypeListActivity.loadEventTypes(callback.activity)
                // The loading state is shown after loadEventTypes has been started.
                callback.activity.showLoading()
            }

            8 -> {
                val fragment = (target as CoursesCallback).target as MFClassListFragment
                fragment.flashMessage.hide(true)
                fragment.loadData(true)
            }

            17 -> {
                val fragment = target as UserProfileFragment
                fragment.flashMessage.hide(true)
                (fragment.viewModel as UserProfileViewModel).loadProfile()
            }

            23 -> {
                // This unwraps three levels: task holder, then login callback, then web activity.
                val activity = ((target as MFClassTask).holder as WebLoginCallback).activity as ActivityWebView
                activity.loadUrl(activity.url)
            }

            24 -> {
                val activity = (target as WebViewCallback).activity
                activity.reload(activity.url)
            }

            25 -> {
                val holder = (target as VideoPlayerAction).target as MultiHolder
                (holder.second as SSOActivityWebView).flashMessage.hide(true)
                val activity = holder.second as SSOActivityWebView
                activity.reload(activity.url)
            }

            26 -> {
                val holder = (target as VideoPlayerAction).target as SsoRequestCallback
                (holder.owner as SSOActivityWebView).flashMessage.hide(true)
                val activity = holder.owner as SSOActivityWebView
                activity.reload(activity.url)
            }

            else -> {
                // When clubsData is null this branch does nothing and the message is dropped.
                val fragment = target as ClubFinderFragment
                if (fragment.clubsData != null) {
                    fragment.errorView.visibility = View.INVISIBLE
                    fragment.clearList()
                    fragment.showLoading(true)
                    // This branch calls hide(false), while every other branch calls hide(true).
                    fragment.flashMessage.hide(false)
                    fragment.progressView.visibility = View.VISIBLE
                    fragment.clubs = ArrayList()
                    fragment.state = ClubFinder.ViewState.DID_UPDATE_CLUBS
                    // The list, clubs and state are reset before loadClubs, so results start from
                    // an empty ArrayList.
                    fragment.loadClubs()
                }
            }
        }
    }

    /**
     * The tab at index 3 (with the extra tab) or 2 (without) is never passed on; for example,
     * without the extra tab, i=2 does nothing and i=1 selects item 1.
     */
    override fun selectTab(i: Int) {
        val profileActivity = target as ProfileActivity
        if (i != (if (UserPreferences.getInstance().hasExtraTab()) 3 else 2)) {
            profileActivity.customBottomNavigationView.selectItem(i)
            return
        }
    }

    /**
     * This is the success path: kinds 4 and 5 post an MFClassTask with code 5 or 9, kind 12 posts
     * an MFClassAction with code 9, kind 14 finishes config sync, and any other kind posts a
     * VideoPlayerAction with code 8 to the web activity.
     */
    override fun handleEvent(request: ApiRequest?, result: Any?) {
        when (kind) {
            4 -> {
                // The cast runs on the calling thread, before any UI-thread hop.
                val response = result as MFClassResponse
                (target as MFClassActivity).runOnUiThread(
                    MFClassTask(
                        this,
                        response,
                        request,
                        5,
                        false
                    )
                )
            }

            5 -> {
                val response = result as MFBookingResponse
                val fragment = target as MFClassFragment
                // A fragment that is no longer attached has no activity, so the response is
                // dropped.
                if (fragment.activity != null) {
                    fragment.activity!!
                        .runOnUiThread(
                            MFClassTask(
                                this,
                                response,
                                request,
                                9,
                                false
                            )
                        )
                }
            }

            12 -> (target as RewardDetailActivity).runOnUiThread(
                MFClassAction(
                    9,
                    this,
                    result,
                )
            )

            14 -> {
                // The loaded flag is set before the refresh, and isRunning is cleared last.
                UserPreferences.setConfigLoaded(true)
                ConfigManager.refresh()
                (target as ConfigSync).isRunning = false
            }

            else -> {
                (target as ActivityWebView).runOnUiThread(VideoPlayerAction(8, this, result))
            }
        }
    }

    /**
     * Kind 18 writes "version" and "build" from an InputHolder; every other kind writes the four
     * ack fields from an AckInput.
     */
    override fun marshal(writer: FieldWriter) {
        when (kind) {
            18 -> {
                val holder = target as InputHolder
                writer.putString("version", holder.first as String?)
                writer.putString("build", holder.second as String?)
            }

            else -> {
                val input = target as AckInput
                writer.putString("ackId", input.ackId.d as String?)
                writer.putString("itemId", input.itemId)
                writer.putString("key", input.key)
                writer.putString("userId", input.userId)
            }
        }
    }

    /**
     * Loading is cleared synchronously, and the URL is then opened in viewModelScope, which is
     * cancelled when the view model is cleared.
     */
    override fun onDeepLink(url: String) {
        val viewModel = target as AppointmentsViewModel
        AppointmentsViewModel.getLoadingFlow(viewModel).value = false
        viewModel.viewModelScope.launch {
            viewModel.openUrl(url)
        }
    }

    /**
     * Title and message are not shown; only the loading flag is reset.
     */
    override fun onError(title: String, msg: String) {
        AppointmentsViewModel.getLoadingFlow(target as AppointmentsViewModel).value = false
    }

    override fun setLoading(isLoading: Boolean) {
        AppointmentsViewModel.getLoadingFlow(target as AppointmentsViewModel).value = isLoading
    }

    /**
     * This is the error counterpart of handleEvent, with codes 6, 10, 10 and 9; kind 14 clears
     * isRunning without marking config as loaded.
     */
    override fun handleResult(request: ApiRequest?, error: ResponseError?) {
        when (kind) {
            4 -> (target as MFClassActivity).runOnUiThread(
                MFClassTask(
                    this,
                    error,
                    request,
                    6,
                    false
                )
            )

            // Unlike handleEvent, this uses the four-argument task with request before error, and
            // drops the error if the fragment is detached.
            5 -> {
                val fragment = target as MFClassFragment
                if (fragment.activity != null) {
                    fragment.activity!!
                        .runOnUiThread(
                            MFClassTask(
                                this,
                                request,
                                error,
                                10
                            )
                        )
                }
            }

            12 -> (target as RewardDetailActivity).runOnUiThread(
                MFClassAction(
                    10,
                    this,
                    error,
                )
            )

            14 -> {
                (target as ConfigSync).isRunning = false
            }

            else -> {
                (target as ActivityWebView).runOnUiThread(VideoPlayerAction(9, this, error))
            }
        }
    }

    /**
     * Loading is cleared before refresh() is asked for new data.
     */
    override fun onDismiss() {
        val viewModel = target as AppointmentsViewModel
        AppointmentsViewModel.getLoadingFlow(viewModel).value = false
        viewModel.refresh()
    }

    /**
     * Sets kind 2; the profile string lookups are not stored, and a missing key only raises a
     * JSONException that is swallowed.
     */
    constructor(jsonObject: JSONObject) {
        kind = 2
        val barcodeType = BarcodeType.BARCODE128
        try {
            jsonObject.getString("salutation")
        } catch (unused: JSONException) {
        }
        try {
            jsonObject.getString("fName")
        } catch (unused2: JSONException) {
        }
        try {
            jsonObject.getString("lName")
        } catch (unused3: JSONException) {
        }
        try {
            jsonObject.getString("email")
        } catch (unused4: JSONException) {
        }
        try {
            jsonObject.getString("contactNumber")
        } catch (unused5: JSONException) {
        }
        try {
            jsonObject.getString("mobile")
        } catch (unused6: JSONException) {
        }
        // Only the strikes object survives construction and becomes target.
        var strikes: Strikes? = null
        try {
            // getJSONObject throws if the key is missing or is not an object, so strikes stays
            // null and target ends up null.
            val strikesObject = jsonObject.getJSONObject("strikes")
            if (strikesObject != null) {
                strikes = Strikes(strikesObject)
            }
        } catch (unused7: JSONException) {
        }
        target = strikes
    }

    /**
     * Kind 7 treats the value as a String and posts code 1; any other kind treats it as a Boolean
     * and posts code 24, in both cases through ThreadUtils so callers on background threads are
     * served.
     */
    override fun accept(p0: Any?) {
        when (kind) {
            7 -> {
                val value = p0 as String?
                ThreadUtils.runOnUiThread(
                    MFClassAction(
                        1,
                        this,
                        value
                    )
                )
            }

            else -> {
                val value = p0 as Boolean?
                ThreadUtils.runOnUiThread(
                    MFClassAction(
                        24,
                        this,
                        value
                    )
                )
            }
        }
    }
}
