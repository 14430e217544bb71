package com.albelix.eventTypeList

import app.clicks.k1_2
import app.clicks.u0_2
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.compose.runtime.q2_2
import androidx.lifecycle.viewModelScope
import barcode.BarcodeType
import c8.r_2
import clubs.ClubFinder
import clubs.ClubFinderFragment
import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils
import com.google.android.gms.internal.cast.d0_2
import com.google.android.gms.internal.cast.g4_2
import com.google.android.gms.internal.cast.i1_2
import com.google.android.gms.internal.cast.i2_2
import com.google.android.gms.internal.cast.j2_2
import com.google.android.gms.internal.cast.k2_2
import com.albelix.courses.CoursesCallback
import com.albelix.info.InfoListTask
import com.albelix.info.InfoListViewActivity
import com.albelix.legend.modal.Strikes
import com.albelix.mfClass.MFCartListActivity
import com.albelix.mfClass.DispatchRunnable as MFClassAction
import com.albelix.mfClass.MFClassActivity
import com.albelix.mfClass.MFClassFragment
import com.albelix.mfClass.MFClassListFragment
import com.albelix.mfClass.MFClassTask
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
import com.albelix.utils.WebFlowListener
import com.albelix.utils.WebFlowResult
import com.albelix.utils.WebViewResponse
import com.albelix.v2.appointments.viewmodel.AppointmentsViewModel
import com.albelix.v2.profile.ProfileActivity
import com.albelix.v2.sessions.repository.SessionsCallback
import com.albelix.v2.userProfile.view.UserProfileFragment
import com.albelix.v2.userProfile.vm.UserProfileViewModel
import com.albelix.videoPlayer.VideoPlayerAction
import com.albelix.views.BottomNavigationListener
import da.b0_2
import da.w_2
import app.ui.adapter.c0_2
import app.network.ApiException as ResponseError
import graphql.AckInput
import graphql.InputHolder
import graphql.InputItem
import ja.x_2
import java.util.ArrayList
import java.util.HashSet
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.launch
import models.MFBookingResponse
import models.MFClassResponse
import app.dispatch2.m_2
import app.dispatch2.n_2
import network.ApiListener
import app.core.ApiRequest
import org.json.JSONException
import org.json.JSONObject
import pa.y_2
import prefs.UserPreferences
import q9.q_2
import web.WebViewCallback

// Shared callback implementation; `kind` selects which owner's behaviour runs and
// `target` holds the owner the callback acts on.
class EventTypeListCallbackHandler : WebFlowListener, androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener, ApiListener, wl.b_2, RewardsListener,
    FlashMessageListener, BottomNavigationListener, t6.c_2, t6.e, m_2,
    com.google.android.gms.tasks.OnSuccessListener<Any?>, com.google.android.gms.tasks.OnCompleteListener<Any?> {
    /**
     * Selects which branch of each callback runs. The JSON constructor always uses 2.
     */
    @JvmField
    val kind: Int

    /**
     * Cast to the type the chosen branch expects. A mismatched kind fails with ClassCastException.
     */
    @JvmField
    val target: Any?

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    override fun onRefresh() {
        when (kind) {
            1 -> InfoListViewActivity.reload(
                target as InfoListViewActivity,
                true
            )

            // The refresh spinner is shown and both the cart image and the empty-cart view are
            // hidden before reloading, so neither flashes while the cart loads.
            6 -> {
                val activity = target as MFCartListActivity
                activity.swipeRefreshLayout.isRefreshing = true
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

    override fun onUrl(url: String) {
    }

    override fun onFinished(result: WebFlowResult?) {
        // The loading flag is cleared before the flow-finished handler runs.
        val viewModel = target as AppointmentsViewModel
        AppointmentsViewModel.getLoadingFlow(viewModel).value = false
        AppointmentsViewModel.onFlowFinished(viewModel)
    }

    override fun a(writer: t6.d_2) {
        val holder = (target as CoursesCallback).target as InputHolder
        for (item in (holder.second as k1_2).d as List<InputItem>) {
            // Each input item is wrapped with code 22 and written in list order.
            writer.i(InfoListTask(item, 22))
        }
    }

    override fun accept(p0: Any?, p1: Any?) {
        val client = p0 as x_2
        val completionSource = p1 as ob.h_2
        val context = client.h
        val options = com.google.android.gms.common.api.h_2(-1, -1, 0, true)
        val service = client.s() as ja.g_2
        val callback = com.google.android.gms.common.api.g_2(options)
        // Transaction 18 carries the device id and a callback, then transaction 17 carries only a
        // callback. Both use the same options.
        val deviceId = (target as b0_2).j
        val parcel = service.p0()
        d0_2.d(parcel, deviceId)
        d0_2.c(parcel, callback)
        service.s0(parcel, 18)
        val service2 = client.s() as ja.g_2
        val callback2 = com.google.android.gms.common.api.g_2(options)
        val parcel2 = service2.p0()
        d0_2.c(parcel2, callback2)
        service2.s0(parcel2, 17)
        // The completion source resolves with null as soon as both transactions are sent, not when
        // their callbacks report.
        completionSource.b(null)
    }

    override fun onSuccess(p0: Any?) {
        val castContext = target as ea.a_2
        val bundle = p0 as Bundle
        // This whole setup runs only while i1_2.k is true on entry. Line 192 overwrites it from
        // the bundle, so a bundle without FLAG_CLIENT_ANALYTICS_ENABLED turns off every later
        // call.
        if (i1_2.k) {
            val context = castContext.a
            val castClient = castContext.e
            val castOptions = castContext.b
            val mediaRouter = castContext.i
            val handler = castContext.f
            val analytics = i1_2(context, castClient, castOptions, mediaRouter, handler)
            val containsKey =
                bundle.containsKey("com.google.android.gms.cast.FLAG_CLIENT_SESSION_ANALYTICS_MODE")
            val defaultUploadMode = 1
            var flags: Int
            // The explicit mode wins. Otherwise the legacy boolean maps to mode 1, and anything
            // else is 0.
            if (containsKey) {
                flags = bundle.getInt(
                    "com.google.android.gms.cast.FLAG_CLIENT_SESSION_ANALYTICS_MODE",
                    0
                )
            } else if (bundle.containsKey("com.google.android.gms.cast.FLAG_CLIENT_SESSION_ANALYTICS_ENABLED") && bundle.getBoolean(
                    "com.google.android.gms.cast.FLAG_CLIENT_SESSION_ANALYTICS_ENABLED",
                    false
                )
            ) {
                flags = 1
            } else {
                flags = 0
            }
            val featureUsageEnabled =
                bundle.getBoolean(
                    "com.google.android.gms.cast.FLAG_CLIENT_FEATURE_USAGE_ANALYTICS_ENABLED",
                    false
                )
            i1_2.k = bundle.getBoolean("com.google.android.gms.cast.FLAG_CLIENT_ANALYTICS_ENABLED", false)
            val clientAnalyticsEnabled = i1_2.k
            // With mode 0 and both other analytics switches off, it returns before any logger,
            // preferences or task is created.
            if (flags == 0) {
                if (!featureUsageEnabled && !clientAnalyticsEnabled) {
                    return
                }
                flags = 0
            }
            val timeout =
                bundle.getLong("com.google.android.gms.cast.FLAG_ANALYTICS_CONSENT_TIMEOUT_SECONDS", 5L)
            analytics.h = com.google.android.gms.internal.cast.a0_2(context, timeout)
            val packageName = context.packageName
            val locale = Locale.ROOT
            // The preferences file name is built from the package name with the
            // ".client_cast_analytics_data" suffix.
            val preferencesName = q2_2.D(packageName, ".client_cast_analytics_data")
            // getLong returns 0 for a missing key, so upload mode is 2 only when the flag is
            // present and non-zero, and 1 otherwise.
            analytics.i =
                if (bundle.getLong("com.google.android.gms.cast.FLAG_FIRELOG_UPLOAD_MODE") != 0L) 2 else defaultUploadMode
            q_2.b(context)
            analytics.g = q_2.a().c(o9.a_2.e).a(
                "CAST_SENDER_SDK",
                n9.c_2("proto"),
                i2_2(17)
            )
            // The bucket size keeps its existing value unless the bundle sets one.
            if (bundle.containsKey("com.google.android.gms.cast.FLAG_ANALYTICS_LOGGING_BUCKET_SIZE")) {
                analytics.e =
                    bundle.getLong("com.google.android.gms.cast.FLAG_ANALYTICS_LOGGING_BUCKET_SIZE")
            }
            val sharedPreferences =
                context.applicationContext.getSharedPreferences(preferencesName, 0)
            // The status-code dictionaries are requested only for a non-zero mode. The result is
            // handled by the listener together with that mode.
            if (flags != 0) {
                val dictionaries = arrayOf(
                    "com.google.android.gms.cast.DICTIONARY_CAST_STATUS_CODES_TO_APP_SESSION_ERROR",
                    "com.google.android.gms.cast.DICTIONARY_CAST_STATUS_CODES_TO_APP_SESSION_CHANGE_REASON"
                )
                val builder = n_2.b()
                builder.e = c0_2(castClient, dictionaries)
                builder.b = arrayOf<ma.c_2>(w_2.c)
                builder.c = false
                builder.d = 8426
                val task = castClient.d(0, builder.a())
                val listener = la.q_2(analytics, packageName, flags, sharedPreferences)
                task.d(ob.i_2.a, listener)
            }
            if (featureUsageEnabled) {
                y_2.g(sharedPreferences)
                val logger = j2_2.i
                // The tracker is created once under a class lock and reused by every later call.
                val instance = synchronized(j2_2::class.java) {
                    if (j2_2.k == null) {
                        j2_2.k = j2_2(sharedPreferences, analytics, packageName)
                    }
                    j2_2.k
                }
                val trackerPackageName = instance.c
                val preferences = instance.b
                val detectedFeatures = instance.f
                val string = preferences.getString("feature_usage_sdk_version", null)
                val string2 = preferences.getString("feature_usage_package_name", null)
                // Both sets and the last report time are reset first, so nothing from an earlier
                // call survives if the stored data is stale.
                detectedFeatures.clear()
                val reportedFeatures = instance.g
                reportedFeatures.clear()
                instance.h = 0L
                val sdkVersion = j2_2.j
                if (sdkVersion == string && trackerPackageName == string2) {
                    instance.h = preferences.getLong("feature_usage_last_report_time", 0L)
                    val millis = System.currentTimeMillis()
                    val expiredKeys = HashSet<String>()
                    for (key in preferences.all.keys) {
                        if (key.startsWith("feature_usage_timestamp_")) {
                            val timestamp = preferences.getLong(key, 0L)
                            // 1209600000 ms is 14 days (14 × 86,400,000). Timestamps older than
                            // that are queued for removal and their feature is not restored. A
                            // stored 0 means no time was recorded and is never treated as expired.
                            if (timestamp != 0L && millis - timestamp > 1209600000L) {
                                expiredKeys.add(key)
                                continue
                            }
                            if (key.startsWith("feature_usage_timestamp_reported_feature_")) {
                                // Both prefixes are 41 characters long (24 for
                                // "feature_usage_timestamp_" plus 17 for "reported_feature_"), so
                                // substring(41) leaves only the feature name. A reported feature
                                // also counts as detected.
                                val feature = j2_2.b(key.substring(41))
                                if (feature != null) {
                                    reportedFeatures.add(feature)
                                    detectedFeatures.add(feature)
                                }
                                continue
                            }
                            // Checked only after the reported prefix, so each key lands in exactly
                            // one of the two sets.
                            if (key.startsWith("feature_usage_timestamp_detected_feature_")) {
                                val feature = j2_2.b(key.substring(41))
                                if (feature != null) {
                                    detectedFeatures.add(feature)
                                }
                            }
                        }
                    }
                    // Expired keys are removed before the runnable is posted, so the posted work
                    // never sees them.
                    instance.c(expiredKeys)
                    y_2.g(instance.e)
                    y_2.g(instance.d)
                    instance.e.post(instance.d)
                } else {
                    // The stored SDK version or package name differs from the current one, so all
                    // earlier timestamps and the last report time are wiped. The current values
                    // are then saved so the next start takes the restore path.
                    val staleKeys = HashSet<String>()
                    for (key in preferences.all.keys) {
                        if (key.startsWith("feature_usage_timestamp_")) {
                            staleKeys.add(key)
                        }
                    }
                    staleKeys.add("feature_usage_last_report_time")
                    instance.c(staleKeys)
                    preferences.edit().putString("feature_usage_sdk_version", sdkVersion)
                        .putString("feature_usage_package_name", trackerPackageName).apply()
                }
                j2_2.a(k2_2.CAST_CONTEXT)
            }
            if (i1_2.k) {
                // The g4_2 instance is created at most once under a class lock. A second call
                // returns without replacing it.
                synchronized(g4_2::class.java) {
                    if (g4_2.a != null) {
                        return
                    }
                    val instance = g4_2()
                    ConcurrentHashMap<Any, Any>()
                    g4_2.a = instance
                }
                return
            }
        }
    }

    override fun onMessage(flashMessage: FlashMessage?) {
        when (kind) {
            // The flash message is hidden before the reload starts, then the loading state is
            // shown.
            0 -> {
                val callback = (target as u0_2).e as EventTypeListCallback
                callback.activity.flashMessage.hide(true)
                EventTypeListActivity.loadEventTypes(callback.activity)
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
                val holder = (target as MFClassTask).payload as r_2
                (holder.d as ActivityWebView).loadUrl(holder.g as String?)
            }

            24 -> {
                val activity = (target as WebViewCallback).activity
                activity.reload(activity.url)
            }

            25 -> {
                val callback = (target as VideoPlayerAction).target as SessionsCallback
                (callback.host as SSOActivityWebView).flashMessage.hide(true)
                val activity = callback.host as SSOActivityWebView
                activity.reload(activity.url)
            }

            26 -> {
                val holder = (target as VideoPlayerAction).target as r_2
                (holder.d as SSOActivityWebView).flashMessage.hide(true)
                val activity = holder.d as SSOActivityWebView
                activity.reload(activity.url)
            }

            else -> {
                // The list is reset and reloaded only when club data already exists. Otherwise the
                // message is left as is.
                val fragment = target as ClubFinderFragment
                if (fragment.clubsData != null) {
                    fragment.errorView.visibility = View.INVISIBLE
                    fragment.clearList()
                    fragment.showLoading(true)
                    fragment.flashMessage.hide(false)
                    fragment.progressView.visibility = View.VISIBLE
                    fragment.clubs = ArrayList()
                    fragment.state = ClubFinder.State.DID_UPDATE_CLUBS
                    fragment.loadClubs()
                }
            }
        }
    }

    override fun selectTab(i: Int) {
        val profileActivity = target as ProfileActivity
        // The last tab is index 3 when the extra tab exists and 2 otherwise. That index is not
        // forwarded, so the view's selection stays unchanged for it.
        if (i != (if (UserPreferences.getInstance().hasExtraTab()) 3 else 2)) {
            profileActivity.customBottomNavigationView.selectItem(i)
            return
        }
    }

    override fun handleEvent(request: ApiRequest?, result: Any?) {
        when (kind) {
            4 -> {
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
                // The response is dropped if the fragment is no longer attached to an activity.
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

            // On success, the config is marked loaded and refreshed before isRunning is cleared.
            14 -> {
                UserPreferences.setConfigLoaded(true)
                ConfigManager.refresh()
                (target as ConfigSync).isRunning = false
            }

            else -> {
                val response = result as WebViewResponse
                (target as ActivityWebView).runOnUiThread(VideoPlayerAction(8, this, response))
            }
        }
    }

    override fun h(writer: t6.f_2) {
        when (kind) {
            // Kind 18 writes version and build. Any other kind writes the four AckInput fields.
            18 -> {
                val holder = target as InputHolder
                writer.j("version", holder.first as String?)
                writer.j("build", holder.second as String?)
            }

            else -> {
                val input = target as AckInput
                writer.j("ackId", input.ackId.d as String?)
                writer.j("itemId", input.itemId)
                writer.j("key", input.key)
                writer.j("userId", input.userId)
            }
        }
    }

    override fun onNavigate(url: String) {
        val viewModel = target as AppointmentsViewModel
        AppointmentsViewModel.getLoadingFlow(viewModel).value = false
        // Launched in viewModelScope, so openUrl is cancelled if the view model is cleared. The
        // loading flag is cleared first.
        viewModel.viewModelScope.launch {
            viewModel.openUrl(url)
        }
    }

    override fun onDialog(title: String, msg: String) {
        AppointmentsViewModel.getLoadingFlow(target as AppointmentsViewModel).value = false
    }

    override fun setLoading(isLoading: Boolean) {
        AppointmentsViewModel.getLoadingFlow(target as AppointmentsViewModel).value = isLoading
    }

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

            // On failure, only isRunning is cleared. The config is not marked loaded, so another
            // sync can start.
            14 -> {
                (target as ConfigSync).isRunning = false
            }

            else -> {
                (target as ActivityWebView).runOnUiThread(VideoPlayerAction(9, this, error))
            }
        }
    }

    override fun onComplete(task: com.google.android.gms.tasks.Task<Any?>) {
        ea.c_2.h((target as ea.x_2).e as ea.c_2, "joinApplication", task)
    }

    override fun reload() {
        val viewModel = target as AppointmentsViewModel
        AppointmentsViewModel.getLoadingFlow(viewModel).value = false
        viewModel.refresh()
    }

    constructor(jsonObject: JSONObject) {
        kind = 2
        val barcodeType = BarcodeType.BARCODE128
        // Each getString throws JSONException for a missing key. The exception is ignored and the
        // value discarded, so only "strikes" affects the result.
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
        // target stays null when "strikes" is missing or is not an object.
        var strikes: Strikes? = null
        try {
            val strikesObject = jsonObject.getJSONObject("strikes")
            if (strikesObject != null) {
                strikes = Strikes(strikesObject)
            }
        } catch (unused7: JSONException) {
        }
        target = strikes
    }

    /**
     * Kind 7 passes a String with action code 1. Any other kind passes a Boolean with code 24.
     */
    override fun accept(p0: Any?) {
        when (kind) {
            7 -> {
                val value = p0 as String?
                ThreadUtils.a(
                    MFClassAction(
                        1,
                        this,
                        value
                    )
                )
            }

            else -> {
                val value = p0 as Boolean?
                ThreadUtils.a(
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
