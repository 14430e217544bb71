/*
 * Routes callbacks from several listener interfaces through one class, choosing the behaviour from
 * the integer `type` and casting `target` to whatever that branch expects. Network and request
 * results, flash messages, finish events and location values each end up as a UI-thread task, a
 * reload of an activity's data, or a store update. A separate group of methods manages an on-disk
 * cache directory named "lottie_network_cache": streams are written there under temporary names,
 * and completed files are looked up by name. The companion's name builder is shared by both the
 * cache writes and the cache lookups.
 */
package app.events

import android.content.Context
import android.location.Location
import android.os.Bundle
import android.view.GestureDetector
import androidx.compose.runtime.q2_2
import androidx.activity.OnBackPressedCallback
import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils
import com.albelix.courses.CoursesListActivity
import com.albelix.courses.CourseListResult as CoursesResult
import com.albelix.eventTypeList.EventTypeListActivity
import com.albelix.eventTypeList.EventTypeListCallback
import com.albelix.info.Info
import com.albelix.info.InfoDetailActivity
import com.albelix.legend.AttendeeResultTask
import com.albelix.legend.LegendActivityListActivity
import com.albelix.legend.LegendAttendeeSelectionActivity
import com.albelix.legend.LegendMembershipActivity
import com.albelix.legend.LegendResultTask
import com.albelix.legend.MyBookingsListViewActivity
import com.albelix.odysseyhealthclubs.R
import com.albelix.utils.AnalyticsEvent
import com.albelix.utils.EventBuilder
import com.albelix.utils.FlashMessage
import com.albelix.utils.FlashMessageListener
import app.api.ListListener
import app.bridge.SqliteOpenHelperFactory
import app.callbacks.FinishListener
import app.consumers.Consumer
import app.legend.AttendeeResult
import app.legend.LegendResult
import app.legend.TokenRefreshRequest
import com.airbnb.lottie.network.FileExtension as BaseFormat
import app.location.LocationTarget
import app.locationsearch.LocationSearchFragment
import app.network.ApiException as RequestError
import app.network.BaseRequest as Request
import app.network.RequestContext as RequestListener
import app.tasks.LegendFailureTask as RequestTask
import app.tasks.TaskRunnable as ResultTask
import app.ui.ControllerTask
import app.ui.DispatchTask
import app.bradalor.ui.UiTask
import users.UserRepository as UserStore
import profile.MemberProfile as User
import app.worker.ResultListener
import app.worker.WorkResult
import app.worker.Worker
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ArrayList
import java.util.HashSet

/**
 * `target` has no fixed type: each callback casts it, and some also cast the result, to the class
 * its `type` branch expects. A `type` that does not match the object passed in fails with a
 * ClassCastException at the first cast.
 */
class CallbackAdapter(@JvmField val target: Any, @JvmField val type: Int) :
    FinishListener,
    FlashMessageListener,
    RequestListener,
    Consumer<Any?>,
    ResultListener,
    ListListener {

    /**
     * With only a type given, type 10 gets an empty Bundle as its target and every other type gets
     * an empty HashSet.
     */
    constructor(type: Int) : this(
        when (type) {
            10 -> Bundle()
            else -> HashSet<Any?>()
        },
        type,
    )

    /**
     * Requires `target` to be a SqliteOpenHelperFactory so its context's cache directory can be
     * used.
     */
    fun getNetworkCacheDir(): File {
        val context = (this.target as SqliteOpenHelperFactory).context
        val cacheDir = File(context.cacheDir, "lottie_network_cache")
        // A plain file already at this path would block mkdirs, so it is removed first.
        if (cacheDir.isFile) {
            cacheDir.delete()
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }
        return cacheDir
    }

    @Throws(IOException::class)
    fun saveToCache(name: String, stream: InputStream, format: BaseFormat): File {
        // The name is built with `isTemp` set to true, so the stream is saved under the format's
        // temporary extension rather than its final one.
        var file = File(this.getNetworkCacheDir(), CallbackAdapter.Companion.buildCacheFileName(name, format, true))
        try {
            val output: OutputStream = FileOutputStream(file)
            try {
                val buffer = ByteArray(1024)
                // Copies in 1024-byte chunks until read returns -1 at end of stream.
                while (true) {
                    val read = stream.read(buffer)
                    if (read == -1) {
                        break
                    }
                    output.write(buffer, 0, read)
                }
                output.flush()
            } finally {
                output.close()
            }
        } finally {
            stream.close()
        }
        return file
    }

    /**
     * Looks for a finished, non-temporary file in the order JSON, ZIP, GZIP and returns the first
     * one that exists, or null if none does. Each lookup re-runs getNetworkCacheDir, which creates
     * the directory if it is missing.
     */
    fun findCachedFile(name: String): File? {
        var file = File(this.getNetworkCacheDir(), CallbackAdapter.Companion.buildCacheFileName(name, BaseFormat.JSON, false))
        if (file.exists()) {
            return file
        }
        var candidate = File(this.getNetworkCacheDir(), CallbackAdapter.Companion.buildCacheFileName(name, BaseFormat.ZIP, false))
        if (candidate.exists()) {
            return candidate
        }
        candidate = File(this.getNetworkCacheDir(), CallbackAdapter.Companion.buildCacheFileName(name, BaseFormat.GZIP, false))
        if (candidate.exists()) {
            return candidate
        }
        return null
    }
    /**
     * Wraps the listener in a GestureDetector with a null Handler and tags the adapter as type 15.
     */
    constructor(context: Context, simpleOnGestureListener: GestureDetector.SimpleOnGestureListener) :
        this(GestureDetector(context, simpleOnGestureListener, null), 15)

    /**
     * Cancels the session timer, stops the watchdog, and only then posts the result to the
     * worker's handler, so the result is processed on that handler's thread.
     */
    override fun onResult(result: WorkResult) {
        (this.target as Worker).session.timer.cancel()
        val watchdog = (this.target as Worker).watchdog
        // The active check and stop happen under the watchdog's own lock, so another thread cannot
        // change its state between the check and the stop.
        synchronized(watchdog) {
            if (watchdog.active) {
                watchdog.stop()
            }
        }
        (this.target as Worker).handler.post(DispatchTask(14, this, result))
    }

    override fun onSuccess(request: Request, result: Any?) {
        when (this.type) {
            4 -> {
                val attendees = result as AttendeeResult
                (this.target as LegendAttendeeSelectionActivity).runOnUiThread(AttendeeResultTask(this, attendees, request))
            }
            5 -> {
                val legendResult = result as LegendResult
                ThreadUtils.runOnUiThread(LegendResultTask(this, legendResult, request))
            }
            // For a token refresh, the success event is logged first. A returned user whose
            // provider id is already stored keeps the stored record with only its token replaced;
            // otherwise the returned user is saved as it is.
            20 -> {
                val user = result as User?
                val refreshRequest = this.target as TokenRefreshRequest
                val event = EventBuilder()
                q2_2.u(AnalyticsEvent.LEGEND_REFRESH_TOKEN_SUCCESS, event, "eventType", "sourceId", null)
                event.put(request.url, "url")
                event.put(request.duration, "duration")
                event.put(request.url, "url")
                q2_2.v(event, "success", true, 200, "httpStatus")
                if (user != null) {
                    val userByProviderId = UserStore.getUserByProviderId(refreshRequest.providerId)
                    if (userByProviderId != null) {
                        UserStore.save(userByProviderId.withToken(user.token))
                    } else {
                        UserStore.save(user)
                    }
                }
                // Resumes the refresh request even when the result was null and nothing was saved.
                refreshRequest.resume()
            }
            27 -> {
                val courses = result as CoursesResult
                (this.target as CoursesListActivity).runOnUiThread(ResultTask(26, this, courses))
            }
            else -> {
                val info = result as Info
                (this.target as InfoDetailActivity).runOnUiThread(UiTask(this, info, request, 27))
            }
        }
    }

    /**
     * Failures use the same `type` codes as onSuccess. Types 4, 5, 27 and the default hand the
     * error to a UI-thread task.
     */
    override fun onFailure(request: Request, error: RequestError) {
        when (this.type) {
            4 -> (this.target as LegendAttendeeSelectionActivity).runOnUiThread(RequestTask(this, error, request, 18))
            5 -> ThreadUtils.runOnUiThread(UiTask(this, error, request, 5))
            20 -> {
                val event = EventBuilder()
                event.putError(error)
                q2_2.u(AnalyticsEvent.LEGEND_REFRESH_TOKEN_FAILURE, event, "eventType", "sourceId", null)
                event.put(request.duration, "duration")
                q2_2.w(event, "url", request.url)
                // The incoming error's code, title and description are copied into the refresh
                // request's own error object. That object, not the incoming one, is what the
                // request's listener receives, and resume is not called on this path.
                val refreshRequest: Request = this.target as TokenRefreshRequest
                refreshRequest.error.code = error.code
                refreshRequest.error.title = error.title
                refreshRequest.error.description = error.description
                refreshRequest.listener.onFailure(refreshRequest, refreshRequest.error)
            }
            27 -> (this.target as CoursesListActivity).runOnUiThread(ResultTask(27, this, error))
            else -> (this.target as InfoDetailActivity).runOnUiThread(UiTask(this, error, request, 28))
        }
    }

    /**
     * Expects the value to be a LocationSearchFragment and the target a Location. If both a
     * current location and a selected place are already set, nothing changes. If either is
     * missing, the fragment takes this location, shows the "my location" text, disables the search
     * view and searches.
     */
    override fun consume(value: Any?) {
        val listener = value as LocationTarget
        val location = this.target as Location
        val fragment = listener as LocationSearchFragment
        if (fragment.currentLocation != null && fragment.selectedPlace != null) {
            return
        }
        fragment.currentLocation = location
        fragment.searchView.setQueryText(fragment.resources.getString(R.string.my_location))
        fragment.searchView.setEnabled(false)
        fragment.search()
    }

    override fun onList(list: List<Any?>) {
    }

    /**
     * Despite its name, this only forwards a back press to the target's OnBackPressedCallback.
     */
    fun getLegendMembershipPaymentRequest() {
        (this.target as OnBackPressedCallback).handleOnBackPressed()
    }

    /**
     * Each branch reloads its screen's data in response to a flash message. Type 3 hides the
     * progress view and shows the refresh spinner before loading activities.
     */
    override fun onMessage(message: FlashMessage?) {
        when (this.type) {
            3 -> {
                val activity = this.target as LegendActivityListActivity
                activity.progressView.hide(true)
                activity.swipeRefreshLayout.isRefreshing = true
                LegendActivityListActivity.loadActivities(activity)
            }
            6 -> {
                // Here the target is a UiTask whose callback must be a DelegatingHandler wrapping
                // the membership activity.
                val callback = (this.target as UiTask).callback as DelegatingHandler
                try {
                    (callback.target as LegendMembershipActivity).progressView.hide(true)
                    (callback.target as LegendMembershipActivity).loadMembership()
                } catch (e: Exception) {
                }
                (callback.target as LegendMembershipActivity).progressView.hide(true)
            }
            9 -> {
                // Same pattern as type 6, but for the bookings list, with no second hide after the
                // try.
                val callback = (this.target as UiTask).callback as DelegatingHandler
                try {
                    (callback.target as MyBookingsListViewActivity).progressView.hide(false)
                    (callback.target as MyBookingsListViewActivity).loadBookings(false)
                } catch (e: Exception) {
                }
            }
            else -> {
                // The default branch expects the UiTask's callback to be an EventTypeListCallback.
                // It starts the refresh spinner, reloads the event types, then hides the flash
                // message.
                val callback = (this.target as UiTask).callback as EventTypeListCallback
                callback.activity.swipeRefreshLayout.isRefreshing = true
                EventTypeListActivity.loadEventTypes(callback.activity)
                callback.activity.flashMessage.hide(true)
            }
        }
    }

    override fun onFinish() {
        when (this.type) {
            7 -> {
                val task = this.target as ControllerTask
                // Type 7 reapplies the task's current state. Every other type reloads the bookings
                // list.
                task.applyResultState(task.state.current)
            }
            else -> (this.target as MyBookingsListViewActivity).loadBookings(false)
        }
    }

    companion object {

        // Names too long for a file name are replaced by their MD5 hex digest
        @JvmStatic
        fun buildCacheFileName(name: String, format: BaseFormat, isTemp: Boolean): String {
            // Temporary names take the format's temp extension and final names its regular
            // extension, so a saved file and its later lookup can differ only by extension.
            var ext = if (isTemp) format.tempExtension() else format.extension
            // `\W+` strips every character that is not a letter, digit or underscore. For example,
            // "a/b-c.d" becomes "abcd".
            var digest =
                Regex("\\W+").replace(name, "")
            // The digest plus extension is limited to 242 characters. With a 5-character
            // extension, any cleaned name longer than 237 characters is replaced by its
            // 32-character MD5 hex string.
            if (digest.length > 242 - ext.length) {
                try {
                    val hash = MessageDigest.getInstance("MD5").digest(digest.toByteArray())
                    digest = buildString() {
                        for (value in hash) {
                            append(String.format("%02x", value))
                        }
                    }
                } catch (e: NoSuchAlgorithmException) {
                    // If MD5 is unavailable, the name is truncated to the length limit instead.
                    digest = digest.substring(0, 242 - ext.length)
                }
            }
            // Every cache file name starts with "lottie_cache_", followed by the cleaned or hashed
            // name and then the extension.
            return "lottie_cache_$digest$ext"
        }
    }
}
