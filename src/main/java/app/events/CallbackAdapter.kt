package app.events

import android.content.Context
import android.location.Location
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.view.GestureDetector
import android.view.KeyEvent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.compose.animation.core.Animations
import androidx.compose.animation.core.FloatAnimationSpec
import androidx.compose.animation.core.FloatSpringSpec
import androidx.compose.foundation.lazy.grid.b1_2
import androidx.compose.foundation.lazy.grid.f1_2
import androidx.compose.foundation.lazy.grid.g0_2
import androidx.compose.foundation.lazy.grid.m0_2
import androidx.compose.foundation.text.input.internal.e2_2
import androidx.compose.foundation.text.input.internal.k1_2
import androidx.compose.foundation.text.input.internal.w1_2
import androidx.compose.runtime.q2_2
import androidx.compose.ui.layout.d2_2
import androidx.compose.ui.layout.f2_2
import androidx.compose.ui.layout.h2_2
import androidx.compose.ui.node.a1_2
import androidx.compose.ui.node.a4_2
import androidx.compose.ui.unit.Constraints
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.q0_2
import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils
import com.fasterxml.jackson.annotation.h1_2
import com.fasterxml.jackson.annotation.t0_2
import com.fasterxml.jackson.databind.introspect.c_2
import com.fasterxml.jackson.databind.introspect.v0_2
import com.google.android.gms.internal.location.c0_2
import com.google.android.gms.internal.location.f_2
import com.google.android.gms.internal.location.h0_2
import com.google.android.gms.internal.location.l_2
import com.google.android.gms.internal.location.q_2
import com.google.android.gms.internal.location.s_2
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
import com.albelix.v2.sessions.repository.MultiHolder
import app.adapter.CallbackDispatcher
import app.api.ExecutorTask
import app.api.ListListener
import app.api.RemoteCall
import app.binder.RemoteProxy
import app.bridge.SqliteOpenHelperFactory
import app.cache.CacheKeyBuilder
import app.callbacks.FinishListener
import app.calls.ApiTask
import app.checks.Preconditions
import app.consumers.Consumer
import app.features.Feature
import app.input.InputValue
import app.io.Buffer
import app.json.JsonWriter
import app.legend.AttendeeResult
import app.legend.LegendResult
import app.legend.TokenRefreshRequest
import app.location.LocationQuery
import app.location.LocationRequestBuilder
import app.location.LocationTarget
import app.locationsearch.LocationSearchFragment
import app.network.Request
import app.network.RequestError
import app.network.RequestListener
import app.results.ResultHolder
import app.tasks.RequestTask
import app.tasks.TaskRunnable as ResultTask
import app.ui.ControllerTask
import app.ui.DispatchTask
import app.ui.OrderComparator
import app.ui.UiTask
import app.userstore.UserStore
import app.users.User
import app.worker.ResultListener
import app.worker.WorkResult
import app.worker.Worker
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.ref.WeakReference
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.TreeMap
import kotlin.jvm.internal.Ref

class CallbackAdapter(@JvmField val target: Any, @JvmField val type: Int) :
    FinishListener,
    FlashMessageListener,
    RequestListener<Any?>,
    CacheKeyBuilder,
    Animations,
    m0_2,
    k1_2,
    a4_2,
    ActivityResultCallback<Any?>,
    Consumer<Any?>,
    ResultListener,
    com.fasterxml.jackson.databind.introspect.u0_2,
    ListListener,
    RemoteCall<Any?, Any?> {

    /**
     * The type selects the default target that this constructor creates.
     */
    constructor(type: Int) : this(
        when (type) {
            10 -> Bundle()
            19 -> OrderComparator(7)
            else -> HashSet<Any?>()
        },
        type,
    )

    fun getNetworkCacheDir(): File {
        val context = (this.target as SqliteOpenHelperFactory).context
        val cacheDir = File(context.cacheDir, "lottie_network_cache")
        // A plain file holding the directory's name would make mkdirs fail, so it is removed
        // first.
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
        // The file is written under the temporary extension, which findCachedFile never looks for.
        var file = File(this.getNetworkCacheDir(), CallbackAdapter.Companion.buildCacheFileName(name, format, true))
        // Both streams are closed even when reading or writing fails; the IOException then reaches
        // the caller.
        try {
            val output: OutputStream = FileOutputStream(file)
            try {
                val buffer = ByteArray(1024)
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

    fun findCachedFile(name: String): File? {
        // Formats are probed in a fixed order, JSON, then ZIP, then GZIP, and the first existing
        // file wins.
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
     * The third argument is the spring's visibility threshold, fixed at 0.01.
     */
    constructor(dampingRatio: Float, stiffness: Float) : this(FloatSpringSpec(dampingRatio, stiffness, 0.01F), 11)

    constructor(metadata: MediaMetadataCompat) : this(Bundle(metadata.bundle), 10) {
        android.support.v4.media.session.q_2.r(this.target as Bundle)
    }

    constructor(context: Context, simpleOnGestureListener: GestureDetector.SimpleOnGestureListener) :
        this(GestureDetector(context, simpleOnGestureListener, null), 15)

    /**
     * The map is copied before being wrapped, so later changes to the builder's map do not show
     * through.
     */
    constructor(builder: com.bumptech.glide.f_2) : this(Collections.unmodifiableMap(HashMap(builder.a)), 22)

    constructor(logger: com.apollographql.apollo.api.internal.a_2) :
        this(logger.also { h1_2.f(it, "logger == null") }, 18)

    override fun accept(client: Any?, completion: Any?) {
        val resultHolder = completion as ResultHolder
        val locationClient = client as q_2
        val request = this.target as LocationQuery
        val features = locationClient.k()
        var currentLocationFeature: Feature? = null
        var validThrottle = false
        // Prefer the callback based update call when the service supports it
        if (features != null) {
            var callbackFeature: Feature? = null
            for (feature in features) {
                if ("location_updates_with_callback" == feature.name) {
                    callbackFeature = feature
                    break
                }
            }
            // Transaction 92 is used only when the service advertises the callback feature at
            // version 1 or higher.
            if (callbackFeature != null && callbackFeature.version >= 1L) {
                val proxy: RemoteProxy = locationClient.s() as h0_2
                val callback = l_2(0, resultHolder)
                val updateRequest = s_2(4, null, callback, null, null)
                val data = proxy.obtainData()
                f_2.b(data, request)
                f_2.b(data, updateRequest)
                val reply = proxy.transact(data, 92)
                val binder = reply.readStrongBinder()
                if (binder != null) {
                    // The queried cancel token is discarded, so the request cannot be cancelled
                    // from here.
                    binder.queryLocalInterface("com.google.android.gms.common.internal.ICancelToken")
                }
                reply.recycle()
                return
            }
        }
        val currentFeatures = locationClient.k()
        if (currentFeatures != null) {
            for (feature in currentFeatures) {
                if ("get_current_location" == feature.name) {
                    currentLocationFeature = feature
                    break
                }
            }
            // Otherwise, transaction 87 needs get_current_location at version 2 or higher; each
            // path returns after its reply is recycled.
            if (currentLocationFeature != null && currentLocationFeature.version >= 2L) {
                val proxy: RemoteProxy = locationClient.s() as h0_2
                val callback = l_2(0, resultHolder)
                val data = proxy.obtainData()
                f_2.b(data, request)
                data.writeStrongBinder(callback)
                val reply = proxy.transact(data, 87)
                val binder = reply.readStrongBinder()
                if (binder != null) {
                    binder.queryLocalInterface("com.google.android.gms.common.internal.ICancelToken")
                }
                reply.recycle()
                return
            }
        }
        // Older services: request location updates and complete with the first result
        val listener = com.google.android.gms.internal.location.j_2(locationClient, resultHolder)
        val executor = c0_2.INSTANCE
        Preconditions.checkNotNull(executor, "Executor must not be null")
        val executorTask = ExecutorTask(executor, listener)
        val apiTask = ApiTask(28, executorTask, resultHolder)
        val updateResult = ResultHolder()
        val builder = LocationRequestBuilder(request.priority, 0L)
        // A zero minimum interval lets the first available fix be delivered immediately.
        builder.minUpdateIntervalMillis = 0L
        val durationMillis = request.durationMillis
        // A duration of zero or less throws before any update is requested.
        Preconditions.checkState("durationMillis must be greater than 0", durationMillis > 0L)
        builder.durationMillis = durationMillis
        builder.setGranularity(request.granularity)
        builder.setMaxUpdateAgeMillis(request.maxUpdateAgeMillis)
        builder.bypass = request.bypass
        val throttleBehavior = request.throttleBehavior
        var shownBehavior: Int
        // Only throttle values 0, 1 and 2 pass; any other value fails checkArgument, and the
        // message shows that value.
        if (throttleBehavior != 0 && throttleBehavior != 1) {
            shownBehavior = 2
            if (throttleBehavior != 2) {
                shownBehavior = throttleBehavior
            } else {
                validThrottle = true
            }
        } else {
            shownBehavior = throttleBehavior
            validThrottle = true
        }
        Preconditions.checkArgument(
            validThrottle,
            "throttle behavior %d must be a ThrottleBehavior.THROTTLE_* constant",
            shownBehavior
        )
        builder.throttleBehavior = throttleBehavior
        builder.waitForAccurateLocation = true
        builder.workSource = request.workSource
        locationClient.E(apiTask, builder.build(), updateResult)
        // The fallback request completes its own holder; the dispatcher then forwards that outcome
        // to the caller's holder.
        updateResult.task.addListener(CallbackDispatcher(resultHolder, 29))
    }

    override fun onResult(result: WorkResult) {
        (this.target as Worker).session.timer.cancel()
        val watchdog = (this.target as Worker).watchdog
        // The active flag is checked under the watchdog's lock, so stop runs at most once even
        // when results race.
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
            20 -> {
                val user = result as User?
                val refreshRequest = this.target as TokenRefreshRequest
                val event = EventBuilder()
                q2_2.u(AnalyticsEvent.LEGEND_REFRESH_TOKEN_SUCCESS, event, "eventType", "sourceId", null)
                event.put(request.url, "url")
                event.put(request.duration, "duration")
                event.put(request.url, "url")
                q2_2.v(event, "success", true, 200, "httpStatus")
                // A null user still resumes the request, but nothing is saved.
                if (user != null) {
                    val userByProviderId = UserStore.getUserByProviderId(refreshRequest.providerId)
                    if (userByProviderId != null) {
                        // An existing user with the same provider id keeps its stored record and
                        // only takes the new token.
                        UserStore.save(userByProviderId.withToken(user.token))
                    } else {
                        UserStore.save(user)
                    }
                }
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
                val refreshRequest: Request = this.target as TokenRefreshRequest
                // The error fields are copied onto the request's own error object, and that object
                // is what the listener receives.
                refreshRequest.error.code = error.code
                refreshRequest.error.title = error.title
                refreshRequest.error.description = error.description
                refreshRequest.listener.onFailure(refreshRequest, refreshRequest.error)
            }
            27 -> (this.target as CoursesListActivity).runOnUiThread(ResultTask(27, this, error))
            else -> (this.target as InfoDetailActivity).runOnUiThread(UiTask(this, error, request, 28))
        }
    }

    override fun get(index: Int): FloatAnimationSpec {
        // The index is ignored; every index gets the same spring spec.
        return this.target as FloatSpringSpec
    }

    override fun onActivityResult(result: Any?) {
        val activityResult = result as ActivityResult
        val fragmentManager = this.target as androidx.fragment.app.FragmentManager
        // Pending requests are taken oldest first; if none remain or the fragment is gone, the
        // result is dropped.
        val pending = fragmentManager.F.pollFirst() as q0_2?
        if (pending != null) {
            val who = pending.a
            val requestCode = pending.d
            val fragment = fragmentManager.c.l(who)
            if (fragment != null) {
                fragment.onActivityResult(requestCode, activityResult.resultCode, activityResult.data)
                return
            }
        }
    }

    override fun consume(value: Any?) {
        val listener = value as LocationTarget
        val location = this.target as Location
        val fragment = listener as LocationSearchFragment
        // The location is applied only while the current location or the selected place is still
        // unset.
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

    // Present values are rejected with a ClassCastException
    fun ensureAbsent() {
        val optional = this.target as com.apollographql.apollo.api.internal.d_2
        if (optional.g()) {
            optional.f()
            throw ClassCastException()
        }
    }

    fun getLegendMembershipPaymentRequest() {
        (this.target as OnBackPressedCallback).handleOnBackPressed()
    }

    fun putStringValue(key: String, value: String) {
        val keyTypes = MediaMetadataCompat.e
        // A key with a known type other than 1 is rejected; unknown keys are accepted.
        if (keyTypes.containsKey(key)
            && (keyTypes.get(key) as Int) != 1
        ) {
            throw IllegalArgumentException("The $key key cannot be used to put a String")
        }
        (this.target as Bundle).putCharSequence(key, value)
    }

    override fun onConnectionClosed(session: e2_2) {
        val service = this.target as w1_2
        val size = w1_2.d(service).size
        for (index in 0 until size) {
            // Cleared weak references never match. Only the first matching entry is removed, and
            // returning right away avoids indexing past the shifted list.
            if ((w1_2.d(service).get(index) as WeakReference<*>).get() == session) {
                w1_2.d(service).removeAt(index)
                return
            }
        }
    }

    override fun onEditCommands(editCommands: List<Any?>) {
        w1_2.e(this.target as w1_2).invoke(editCommands)
    }

    override fun onMessage(message: FlashMessage?) {
        when (this.type) {
            3 -> {
                val activity = this.target as LegendActivityListActivity
                activity.progressView.hide(true)
                activity.swipeRefreshLayout.isRefreshing = true
                LegendActivityListActivity.loadActivities(activity)
            }
            6 -> {
                val callback = (this.target as UiTask).callback as ActivityCallback
                try {
                    (callback.target as LegendMembershipActivity).progressView.hide(true)
                    (callback.target as LegendMembershipActivity).loadMembership()
                } catch (e: Exception) {
                }
                (callback.target as LegendMembershipActivity).progressView.hide(true)
            }
            9 -> {
                val callback = (this.target as UiTask).callback as ActivityCallback
                try {
                    (callback.target as MyBookingsListViewActivity).progressView.hide(false)
                    (callback.target as MyBookingsListViewActivity).loadBookings(false)
                } catch (e: Exception) {
                }
            }
            else -> {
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
                task.applyResultState(task.state.current)
            }
            else -> (this.target as MyBookingsListViewActivity).loadBookings(false)
        }
    }

    companion object {

        // Names too long for a file name are replaced by their MD5 hex digest
        @JvmStatic
        fun buildCacheFileName(name: String, format: BaseFormat, isTemp: Boolean): String {
            var ext = if (isTemp) format.tempExtension() else format.extension
            var digest =
                Regex("\\W+").replace(name, "")
            // With the 13-character "lottie_cache_" prefix, 242 caps the whole name at 13 + 242 =
            // 255 characters. With a 5-character extension, stripped names longer than 237
            // characters get hashed.
            if (digest.length > 242 - ext.length) {
                try {
                    val hash = MessageDigest.getInstance("MD5").digest(digest.toByteArray())
                    digest = buildString() {
                        for (value in hash) {
                            // %02x formats each byte as two hex digits, negative bytes included,
                            // so the MD5 digest is always 32 characters.
                            append(String.format("%02x", value))
                        }
                    }
                } catch (e: NoSuchAlgorithmException) {
                    // If MD5 is unavailable, the name is truncated to the same limit instead, so
                    // different long names can share a prefix and collide.
                    digest = digest.substring(0, 242 - ext.length)
                }
            }
            return "lottie_cache_$digest$ext"
        }
    }

    override fun cacheKey(
        field: c_2,
        variables: t0_2,
    ): String {
        h1_2.f(field, "field == null")
        val name = field.d as String
        h1_2.f(variables, "variables == null")
        val arguments = field.e as Map<*, *>
        // A field without arguments keys on its bare name, for example "user"; otherwise the
        // arguments are appended in parentheses.
        if (arguments.isEmpty()) {
            return name
        } else {
            // Arguments go into a TreeMap, so the key does not depend on the map's iteration
            // order.
            val resolved = this.resolveVariables(arguments, variables)
            try {
                val buffer = Buffer()
                val jsonWriter = JsonWriter(buffer)
                // Null values are written out, so an argument set to null gives a different key
                // from an omitted one.
                jsonWriter.serializeNulls = true
                t0_2.j(resolved, jsonWriter)
                jsonWriter.close()
                return "$name(${buffer.readUtf8()})"
            } catch (e: IOException) {
                throw RuntimeException(e)
            }
        }
    }

    override fun measure_3p2s80s_2(
        measureScope: h2_2,
        measurable: d2_2,
        constraints: Long,
    ): f2_2 {
        return (this.target as a1_2).measure_3p2s80s(measureScope, measurable, constraints)
    }

    fun resolveVariables(
        tree: Map<*, *>,
        variables: t0_2,
    ): TreeMap<Any?, Any?> {
        val comparator = this.target as OrderComparator
        val treeMap =
            TreeMap<Any?, Any?>(comparator)
        for (entry in tree.entries) {
            if (entry.value is Map<*, *>) {
                val arguments = entry.value as Map<*, *>
                // A map that refers to a variable is replaced by that variable's value; other maps
                // are resolved recursively.
                if (c_2.m(arguments)) {
                    val key = entry.key
                    val variableName = arguments["variableName"]
                    var value: Any? = variables.i().get(variableName)
                    // A variable missing from the values map stays in the tree as a null entry.
                    if (value == null) {
                        value = null
                    } else if (value is Map<*, *>) {
                        value = this.resolveVariables(value, variables)
                    } else if (value is InputValue) {
                        try {
                            val holder = MultiHolder(comparator, 21)
                            // Input objects are marshalled into a sorted map first, so variable
                            // references inside them are resolved too.
                            value.marshaller().marshal(holder)
                            value = this.resolveVariables(
                                Collections.unmodifiableMap(holder.second as TreeMap<Any?, Any?>),
                                variables
                            )
                        } catch (e: IOException) {
                            // IO failures while marshalling are rethrown unchecked, as cacheKey
                            // does.
                            throw RuntimeException(e)
                        }
                    }
                    treeMap[key] = value
                    continue
                }
                treeMap[entry.key] = this.resolveVariables(arguments, variables)
                continue
            }
            treeMap[entry.key] = entry.value
        }
        return treeMap
    }

    override fun onKeyEvent(keyEvent: KeyEvent) {
        w1_2.b(this.target as w1_2).sendKeyEvent(keyEvent)
    }

    override fun f(node: com.fasterxml.jackson.databind.introspect.j_2): Any? {
        return (this.target as v0_2).g.b0(node)
    }

    override fun scheduleLinePrefetch(i: Int): List<Any?> {
        return this.scheduleLinePrefetch(i, null)
    }

    override fun scheduleLinePrefetch(
        i: Int,
        onItemPremeasured: ((Any?) -> Unit)?,
    ): List<Any?> {
        val handles = ArrayList<Any?>()
        var readObserver: ((Any?) -> Unit)? = null
        // The premeasured list exists only when a callback is given.
        val premeasured = if (onItemPremeasured == null) null else ArrayList<Any?>()
        val snapshotCompanion = androidx.compose.runtime.snapshots.k.Companion
        val gridState = this.target as f1_2
        val currentThreadSnapshot = snapshotCompanion.getCurrentThreadSnapshot()
        if (currentThreadSnapshot != null) {
            readObserver = currentThreadSnapshot.readObserver
        }
        // Layout info is read without recording snapshot reads, so prefetching does not make
        // callers observe grid state.
        val previousSnapshot = snapshotCompanion.makeCurrentNonObservable(currentThreadSnapshot)
        try {
            val layoutInfo = if (gridState.a) gridState.`getApproachLayoutInfo$foundation_release`()
                else f1_2.h(gridState).getValue_3() as g0_2?
            if (layoutInfo != null) {
                val remaining = Ref.IntRef()
                // The counter starts at 1, and that value is passed to every callback created for
                // this line.
                remaining.element = 1
                val prefetchInfo = layoutInfo.prefetchInfoRetriever.invoke(i) as List<*>
                val size = prefetchInfo.size
                for (index in 0 until size) {
                    val pair = prefetchInfo[index] as Pair<*, *>
                    val prefetchState = gridState.`getPrefetchState$foundation_release`()
                    val itemIndex = (pair.first as Number).toInt()
                    val constraints = (pair.second as Constraints).value
                    handles.add(
                        prefetchState.`schedulePrecompositionAndPremeasure__EkL__Y$foundation_release`(
                            itemIndex,
                            constraints,
                            false,
                            b1_2(premeasured, remaining, prefetchInfo, onItemPremeasured, i, layoutInfo)
                        )
                    )
                }
            }
        } finally {
            // The previous snapshot and read observer are restored even if scheduling throws.
            snapshotCompanion.restoreNonObservable(currentThreadSnapshot, previousSnapshot, readObserver)
        }
        // There is one handle per prefetched item; the list is empty when no layout info is
        // available.
        return handles
    }
}
