package app.events

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.f_2
import android.support.v4.media.session.g_2
import android.support.v4.media.session.l_2
import android.support.v4.media.session.q_2
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputContentInfo
import android.view.inputmethod.InputMethodManager
import androidx.compose.animation.core.p0_2
import androidx.compose.animation.core.y_2
import androidx.compose.foundation.text.d3_2
import androidx.compose.foundation.text.f2_2
import androidx.compose.foundation.text.h2_2
import androidx.compose.foundation.text.input.internal.j2_2
import androidx.compose.foundation.text.input.internal.k2_2
import androidx.compose.runtime.q2_2
import androidx.compose.ui.layout.d2_2
import androidx.compose.ui.layout.k
import androidx.compose.ui.layout.m_2
import androidx.compose.ui.node.v3_2
import androidx.core.view.z_2
import androidx.fragment.app.q0_2
import androidx.work.d1_2
import app.adapter.CallbackDispatcher
import app.billing.BillingResult
import app.bridge.CompositionFactory
import app.bridge.CompositionResult
import app.calls.StatusCallback
import app.calls.StatusEvent
import app.camera.CameraSession
import app.clicks.ListRetryCallback
import app.clicks.RefreshRetryCallback
import app.clicks.ScreenController
import app.clicks.UiTask
import app.core.ApiRequest
import app.core.RequestCallbacks
import app.disposables.Subscription
import app.disposables.SubscriptionHolder
import app.fetch.FetchClient
import app.functional.SingleArgFunction
import app.input.key.KeyCodes
import app.input.key.KeyEventWrapper
import app.input.key.KeyEvents
import app.inputcompat.CommitContentListener
import app.inputcompat.ContentInfoCompat
import app.interceptor.FetchSourceType
import app.legend.LegendRegisterRequest
import app.legend.LegendRegisterResponse
import app.location.LocationUpdateListener
import app.log.DebugLog
import app.network.ApiException
import app.network.BaseRequest
import app.network.RequestListener
import app.os.HandlerFactory
import app.pool.PoolItem
import app.refresh.RefreshListener
import app.result.ResultCallback
import app.tasks.BillingHelper
import app.tasks.DateUtils
import app.tasks.LegendFailureTask
import app.tasks.TaskRunnable
import app.util.StringUtils
import com.fasterxml.jackson.databind.introspect.u0_2
import com.fasterxml.jackson.databind.introspect.v0_2
import com.google.android.gms.internal.location.n_2
import com.google.android.gms.internal.location.p_2
import com.google.android.gms.location.LocationResult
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
import com.albelix.odysseyhealthclubs.R
import com.albelix.utils.AnalyticsEvent
import com.albelix.utils.EventBuilder
import com.albelix.utils.FlashMessage
import com.albelix.utils.FlashMessageListener
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.util.ArrayDeque
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.GZIPInputStream
import java.util.zip.ZipInputStream

/**
 * One instance plays one callback role. kind picks the role and target holds the object that role
 * acts on, so each method casts target to the type its kind expects.
 */
open class DelegatingHandler : FlashMessageListener, RequestListener, y_2, h2_2, CommitContentListener, v3_2,
    ResultCallback, d1_2, com.apollographql.apollo.api.internal.b_2, u0_2, n_2, SubscriptionHolder,
    RefreshListener, RequestCallbacks {
    val kind: Int
    var target: Any? = null

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Clearing key and value stops a pooled item from keeping references alive. target must be the
     * ArrayDeque created by the Int constructor.
     */
    @Synchronized
    fun recycle(c: PoolItem) {
        c.key = null
        c.value = null

        val stack = target as ArrayDeque<Any?>
        stack.offer(c)
    }

    /**
     * Kind 20 gets a main-looper handler, 25 gets no target, and any other kind gets an empty
     * ArrayDeque that recycle() uses as its pool.
     */
    constructor(i: Int) {
        kind = i
        when (i) {
            20 -> {
                target = HandlerFactory.create(Looper.getMainLooper())
            }
            25 -> {
                target = null
            }
            else -> {
                val hexChars = StringUtils.HEX_CHARS
                target = ArrayDeque<Any>(0)
            }
        }
    }

    constructor(webViewClient: CallbackAdapter, wsLinkWebSocketNetworkTransport: FetchClient) {
        kind = 0
        target = webViewClient
    }

    constructor(context: Context, sessionToken: q_2) {
        kind = 13
        ConcurrentHashMap<Any, Any>()
        val token: MediaSessionCompat.Token = (sessionToken.d as l_2).b
        // From API 29 g_2 is used, otherwise f_2. Both are built from the same session token.
        if (Build.VERSION.SDK_INT >= 29) {
            target = g_2(context, token)
        } else {
            target = f_2(context, token)
        }
    }

    @Synchronized
    override fun replace(arrivedSubscription: Subscription) {
        // A different subscription replaces the held one, which is disposed first.
        val subscription = target as Subscription
        // Compared by identity, so passing the held instance again keeps it and does not dispose
        // it. The held subscription must be non-null here because the cast rejects null, while
        // current() allows null.
        if (subscription !== arrivedSubscription) {
            subscription.dispose()
            target = arrivedSubscription
        }
    }

    @Synchronized
    override fun current(): Subscription? {
        return target as Subscription?
    }

    /**
     * The kind decides which screen target is, and results are handed to that activity's UI
     * thread. Any kind not listed is treated as a register request.
     */
    override fun onRequestSuccess(apiRequest: BaseRequest, item: Any?) {
        when (kind) {
            5 -> (item as AttendeeModal?).let { modalDetails->
                (target as LegendAttendeeSelectionActivity).runOnUiThread(AttendeeSuccessTask(this, modalDetails, apiRequest))
            }
            6 -> (item as BaseRequest?).let { modalDetails->
                (target as LegendGetActivity).runOnUiThread(LegendFailureTask(this, modalDetails, apiRequest, 22))
            }
            8 -> (item as BaseRequest?).let { modalDetails->
                (target as LegendMembershipActivity).runOnUiThread(TaskRunnable(12,this, apiRequest))
            }
            12 -> (item as ArrayList<*>?).let { modalDetails->
                (target as MyBookingsListViewActivity).runOnUiThread(BookingsSuccessTask(this, modalDetails, apiRequest))
            }
            else -> {

                (item as LegendRegisterResponse?).let { responseEntity->


                    EventBuilder().let {

                        q2_2.u(AnalyticsEvent.LEGEND_GET_PUBLIC_API_SUCCESS, it, "eventType", "sourceId", null)

                        it.put(apiRequest.url, "url")
                        it.put(apiRequest.duration, "duration")

                        it.put(apiRequest.url, "url")
                        // The success event always records httpStatus 200, not the status actually
                        // received.
                        q2_2.v(it, "success", true, 200, "httpStatus")


                        (target as LegendRegisterRequest).notifySuccess()
                    }
                }
            }
        }
    }

    override fun onError(apiRequest: ApiRequest, exception: ApiException) {
        (target as EventTypeDetailActivity).runOnUiThread(UiTask(this, exception, apiRequest, 24))
    }

    override fun onSuccess(apiRequest: ApiRequest, item: Any?) {
        (item as EventTypeFetchRequest?).let { listItems->
            (target as EventTypeDetailActivity).runOnUiThread(UiTask(this, listItems, apiRequest,23))
        }
    }

    /**
     * Failure kinds mirror onRequestSuccess, and each posts a task to the same activity's UI
     * thread.
     */
    override fun onRequestFailure(request: BaseRequest, apiException: ApiException) {
        when (kind) {
            5 -> (target as LegendAttendeeSelectionActivity).runOnUiThread(LegendFailureTask(this, apiException, request, 19))
            6 -> (target as LegendGetActivity).runOnUiThread(LegendFailureTask(this, request, apiException, 23))
            8 -> (target as LegendMembershipActivity).runOnUiThread(UiTask(this, apiException, request, 12))
            12 -> (target as MyBookingsListViewActivity).runOnUiThread(UiTask(this, apiException, request, 21))
            else -> {

                // The failure event is recorded before the request's listener is notified.
                EventBuilder().let {
                    it.putError(apiException)
                    q2_2.u(AnalyticsEvent.LEGEND_GET_PUBLIC_API_FAILURE, it, "eventType", "sourceId", null)

                    it.put(request.duration, "duration")

                    q2_2.w(it, "url", request.url)

                    (target as LegendRegisterRequest).let { _legendGetRegister ->
                        _legendGetRegister.error().setCode(apiException.code())
                        // The request's own error object is filled from the exception and then
                        // passed to its listener, so the listener sees this failure's code, title
                        // and description.
                        _legendGetRegister.error().setTitle(apiException.title())
                        _legendGetRegister.error().setDescription(apiException.description())
                        _legendGetRegister.listener.onRequestFailure(_legendGetRegister , _legendGetRegister.error())
                    }
                }

            }
        }
    }

    override fun onMessage(message: FlashMessage) {
        when (kind) {
            4 -> {
                (target as LegendFailureTask).let {
                    (it.owner as ListRetryCallback).let {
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
            10 -> {
                (target as  TaskRunnable).let {
                    (it.owner as CallbackDispatcher).let {
                        (it.delegate as ScreenController).retry()

                    }
                }
            }
            9 -> (target as UiTask).let {
                (it.owner as RefreshRetryCallback).let {
                    it.screen.swipeRefresh.isRefreshing=true
                    it.screen.loadingOverlay.show(true)
                    it.screen.refreshList()
                }
            }
            else -> {
                (target as BookingsFlashHandler).let {
                    val bookingsV2Mvp = it.presenter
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
     * Cached and network sources both report SCHEDULED. Any other source type reports nothing.
     */
    override fun apply(t: Any?) {
        val callback = t as StatusCallback
        when (target as FetchSourceType) {
            FetchSourceType.CACHE -> callback.onStatusEvent(StatusEvent.SCHEDULED)

            FetchSourceType.NETWORK -> callback.onStatusEvent(StatusEvent.SCHEDULED)

            else -> {}
        }
    }

    override fun get(index: Int): p0_2 {
        return target as p0_2
    }

    override fun measure_3p2s80s(
        measurable: m_2,
        constraints: d2_2,
        length: Long
    ): androidx.compose.ui.layout.f2_2 {
        return (target as k).approachMeasure_3p2s80s(measurable, constraints, length)
    }

    override fun map_ZmokQxo(event: KeyEvent): f2_2? {
        // The predicate is checked first, so its shortcuts win over the Ctrl and Shift branches.
        // The same key d3_2.g gives REDO with Shift and UNDO without.
        return when {
            (target as SingleArgFunction).invoke(KeyEventWrapper(event)) as Boolean -> {
                when {
                    KeyEvents.isShiftPressed_ZmokQxo(event) -> {
                        val key = KeyEvents.getKey_ZmokQxo(event)
                        when {
                            KeyCodes.matches(key, d3_2.g) -> f2_2.REDO
                            else -> null
                        }
                    }

                    else -> {
                        val key = KeyEvents.getKey_ZmokQxo(event)
                        when {
                            KeyCodes.matches(key, d3_2.b) -> f2_2.COPY
                            KeyCodes.matches(key, d3_2.r) -> f2_2.COPY
                            KeyCodes.matches(key, d3_2.d) -> f2_2.PASTE
                            KeyCodes.matches(key, d3_2.f) -> f2_2.CUT
                            KeyCodes.matches(key, d3_2.a_4) -> f2_2.SELECT_ALL
                            KeyCodes.matches(key, d3_2.e) -> f2_2.REDO
                            KeyCodes.matches(key, d3_2.g) -> f2_2.UNDO
                            else -> null
                        }
                    }
                }
            }

            // Ctrl held without the predicate matching maps to nothing, so such chords never reach
            // the plain-key table.
            KeyEvents.isCtrlPressed_ZmokQxo(event) -> null
            KeyEvents.isShiftPressed_ZmokQxo(event) -> {
                val key = KeyEvents.getKey_ZmokQxo(event)
                when {
                    KeyCodes.matches(key, d3_2.i) -> f2_2.SELECT_LEFT_CHAR
                    KeyCodes.matches(key, d3_2.j) -> f2_2.SELECT_RIGHT_CHAR
                    KeyCodes.matches(key, d3_2.k) -> f2_2.SELECT_UP
                    KeyCodes.matches(key, d3_2.l) -> f2_2.SELECT_DOWN
                    KeyCodes.matches(key, d3_2.n) -> f2_2.SELECT_PAGE_UP
                    KeyCodes.matches(key, d3_2.o) -> f2_2.SELECT_PAGE_DOWN
                    KeyCodes.matches(key, d3_2.p) -> f2_2.SELECT_LINE_START
                    KeyCodes.matches(key, d3_2.q) -> f2_2.SELECT_LINE_END
                    // With Shift alone, d3_2.r means PASTE, whereas under the predicate it means
                    // COPY.
                    KeyCodes.matches(key, d3_2.r) -> f2_2.PASTE
                    else -> null
                }
            }

            else -> {
                val key = KeyEvents.getKey_ZmokQxo(event)
                when {
                    KeyCodes.matches(key, d3_2.i) -> f2_2.LEFT_CHAR
                    KeyCodes.matches(key, d3_2.j) -> f2_2.RIGHT_CHAR
                    KeyCodes.matches(key, d3_2.k) -> f2_2.UP
                    KeyCodes.matches(key, d3_2.l) -> f2_2.DOWN
                    KeyCodes.matches(key, d3_2.m) -> f2_2.CENTER
                    KeyCodes.matches(key, d3_2.n) -> f2_2.PAGE_UP
                    KeyCodes.matches(key, d3_2.o) -> f2_2.PAGE_DOWN
                    KeyCodes.matches(key, d3_2.p) -> f2_2.LINE_START
                    KeyCodes.matches(key, d3_2.q) -> f2_2.LINE_END
                    KeyCodes.matches(key, d3_2.s) -> f2_2.NEW_LINE
                    KeyCodes.matches(key, d3_2.t) -> f2_2.NEW_LINE
                    KeyCodes.matches(key, d3_2.u) -> f2_2.DELETE_PREV_CHAR
                    KeyCodes.matches(key, d3_2.v) -> f2_2.DELETE_NEXT_CHAR
                    KeyCodes.matches(key, d3_2.w) -> f2_2.PASTE
                    KeyCodes.matches(key, d3_2.x) -> f2_2.CUT
                    KeyCodes.matches(key, d3_2.y) -> f2_2.COPY
                    KeyCodes.matches(key, d3_2.z) -> f2_2.TAB
                    else -> null
                }
            }
        }
    }

    override fun onCommitContent(
        inputContentInfo: ContentInfoCompat,
        flags: Int,
        opts: Bundle?
    ): Boolean {
        val i = flags
        var _opts = opts

        val wrapper = target as j2_2

        // Bit 1: read permission on the content URI has to be requested first.
        if (i and 1 != 0) {
            // If the permission request throws, the content is rejected with false and nothing is
            // committed.
            try {
                (inputContentInfo.impl.contentInfo as InputContentInfo).requestPermission()
            } catch (e: Exception) {
                e.toString()
                return false
            }
            // Copying into a new Bundle leaves the caller's bundle unchanged when the content info
            // is added. A null bundle is replaced by an empty one.
            _opts = when (_opts) {
                null -> Bundle()
                else -> Bundle(_opts)
            }
            // The content info is stored under "EXTRA_INPUT_CONTENT_INFO" only when bit 1 was set.
            _opts!!.putParcelable(
                "EXTRA_INPUT_CONTENT_INFO",
                inputContentInfo.impl.contentInfo as InputContentInfo
            )
        }
        val composeInputConnection = j2_2.a(wrapper)

        val commitContent = k2_2.toTransferableContent(inputContentInfo, _opts)
        return (composeInputConnection as androidx.compose.foundation.text.input.internal.n_2).onCommitContent(commitContent)
    }

    override fun c() {
        // NoOp
    }

    override fun onRefresh() {
        (target as CoursesListActivity).let {
            val refreshColors = CoursesListActivity.refreshColors
            it.loadCourses()
        }
    }

    fun onPurchaseResult(it: DateUtils) {
        val controller = target as IapWebviewController
        // The in-progress flag is cleared before the result is handled.
        controller.purchaseInProgress = false
        controller.handlePurchaseResult(it)
    }

    override fun i(it: Any?) {
        when (kind) {
            // Kind 26 forwards the stored LocationResult, which may be null, to the listener
            // passed in.
            26 -> (it as LocationUpdateListener).let { callback ->
                callback.onLocationResult(target as LocationResult?)
            }
            else -> {
                (target as p_2).d!!
            }
        }
    }

    override fun f(
        key: com.fasterxml.jackson.databind.introspect.j_2?
    ): Any? {
        return (target as v0_2).g.Q(key)
    }

    @Throws(IOException::class)
    fun loadComposition(
        context: Context?,
        url: String?,
        inputStream: InputStream?,
        extension: String?, cacheKey: String?
    ): CompositionResult {
        val ev = target as CallbackAdapter
        // A null extension is treated as JSON content, so the URL suffix alone then decides
        // between ZIP, GZIP and JSON.
        val contentType = extension ?: "application/json"
        val fileExtension: CacheFileFormat
        val result: CompositionResult
        when {
            // The format comes from the content type first, then from the URL path with any query
            // string dropped. For "anim.lottie?v=2" the path part "anim.lottie" selects ZIP. url
            // must be non-null whenever the content type alone does not decide the format.
            contentType.contains("application/zip") || contentType.contains(
                "application/x-zip"
            ) || contentType.contains("application/x-zip-compressed") || url!!.split(
                "\\?".toRegex()
            ).dropLastWhile { it.isEmpty() }
                .toTypedArray()[0].endsWith(".lottie") -> {
                    DebugLog.trace()
                    fileExtension = CacheFileFormat.ZIP
                    // With no cacheKey the stream is parsed directly and nothing is written to
                    // disk. With one, the stream is first written to a temp file, parsed from that
                    // file, and url is passed along.
                    result = when (cacheKey) {
                        null -> CompositionFactory.fromZipStream(
                            context, ZipInputStream(
                                inputStream
                            ), null
                        )

                        else -> CompositionFactory.fromZipStream(
                            context,
                            ZipInputStream(
                                FileInputStream(ev.writeTempFile(url, inputStream, fileExtension))
                            ),
                            url
                        )
                    }
                }

            contentType.contains("application/gzip") || contentType.contains("application/x-gzip") || url!!.split("\\?".toRegex())
                .dropLastWhile { it.isEmpty() }.toTypedArray()[0].endsWith(".tgs") -> {
                    DebugLog.trace()
                    fileExtension = CacheFileFormat.GZIP
                    result = when (cacheKey) {
                        null -> CompositionFactory.fromJsonStream(
                            GZIPInputStream(
                                inputStream
                            ), null
                        )

                        else -> ev.writeTempFile(url, inputStream, fileExtension).let { originalFile ->
                            CompositionFactory.fromJsonStream(
                                GZIPInputStream(
                                    FileInputStream(originalFile)
                                ), url
                            )
                        }
                    }
                }

            else -> {
                DebugLog.trace()
                fileExtension = CacheFileFormat.JSON

                result = when (cacheKey) {
                    null -> CompositionFactory.fromJsonStream(inputStream, null)
                    else -> ev.writeTempFile(url, inputStream, fileExtension).let { it1->
                        CompositionFactory.fromJsonStream(FileInputStream(it1.absolutePath), url)
                    }
                }
            }
        }
        // The temp file becomes the cache file only after a successful parse, by removing every
        // ".temp" from its absolute path. A failed rename is only logged, and the parsed result is
        // still returned.
        if (cacheKey != null && result.value != null) {
            val cacheFileName = CallbackAdapter.buildCacheFileName(url, fileExtension, true)
            val tempCacheFile = File(ev.cacheDir(), cacheFileName)
            val cacheFile = File(tempCacheFile.absolutePath.replace(".temp", ""))
            val renamed = tempCacheFile.renameTo(cacheFile)
            cacheFile.toString()
            DebugLog.trace()
            if (!renamed) {
                DebugLog.warn(
                    "Unable to rename cache file " + tempCacheFile.absolutePath + " to " + cacheFile.absolutePath + "."
                )
            }
        }
        return result
    }

    fun hideKeyboard() {

        (target as View?)?.let {
            val imm = it.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    @Synchronized
    override fun toString(): String = super.toString()

    fun onBillingSetupFinished(result: BillingResult) {
        val helper = target as BillingHelper
        BillingHelper.checkMainThread()
        // Response code 0 counts as success. On any other code isConnected stays as it was and no
        // pending work resumes.
        if (result.responseCode == 0) {
            helper.isConnected = true
            val pendingRequest = helper.pendingRequest
            // Pending value 2 resumes a restore and 1 resumes a purchase. Any other value resumes
            // nothing.
            if (pendingRequest == 2) {
                helper.resumeRestore()
                return
            }
            if (pendingRequest == 1) {
                helper.resumePurchase()
            }
        }
    }

    fun focusView() {
        val view = target as View? ?: return

        ((if (view.isInEditMode || view.onCheckIsTextEditor()) {
            view.requestFocus()
            view
        } else {
            view.rootView.findFocus()
        }) ?: view.rootView.findViewById<View>(
            android.R.id.content)).let { v ->
            if (v != null && v.hasWindowFocus()) {
                v.post(z_2(0, v))
            }
        }
    }

    fun notifyPreviewFailed() {
        (target as CameraSession).run {
            // open is read under lock, so the failure message is sent only while the session is
            // open.
            synchronized(lock) {
                if (open) {
                    handler.obtainMessage(R.id.zxing_preview_failed).sendToTarget()
                }
            }
        }
    }

    override fun onResult(it: Any?) {
        (it as Map<*, Boolean>).run {
            (target as androidx.fragment.app.FragmentManager).apply {

                val permissions = keys.toTypedArray()
                val resultValues = values
                // Both arrays follow the map's own iteration order, so each result code lines up
                // with the permission at the same index.
                val resultCode = IntArray(resultValues.size)
                for (i in resultValues.indices) {
                    resultCode[i] = if (resultValues.elementAt(i)) {
                        PackageManager.PERMISSION_GRANTED
                    } else {
                        PackageManager.PERMISSION_DENIED
                    }
                }

                val requestQueueState = F.pollFirst() as q0_2?
                    ?: return  // No pending request to dispatch the results to.
                val index: String = requestQueueState.a

                c.l(index)
            }
        }
    }
}
