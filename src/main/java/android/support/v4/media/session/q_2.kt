/*
 * Holds three untyped slots whose meaning is set by an integer kind fixed at construction, and
 * sends each callback interface to the branch for that kind. Depending on kind, one holder wraps a
 * Compose draw scope as a DrawContext, decodes bytes whose charset can change partway through,
 * keeps two-way string maps, builds Lottie mask animations, or completes a coroutine continuation
 * from an API request's success or error callback. Each constructor puts its values in particular
 * slots, and the callbacks cast those slots back, so a holder only works with the members for the
 * kind it was built with. The location methods reuse target, payload and state for the fused
 * client, request and callback. For decoding, appendRawByte and setEci feed bytes and switch
 * charsets, flushSegment moves pending bytes into the result, and toString returns the text.
 */
package android.support.v4.media.session

import android.content.Context
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.os.WorkSource
import android.webkit.WebView
import androidx.core.app.ActivityCompat as ActivityPermissions
import analytics.LoginAnalytics
import androidx.compose.runtime.q2_2
import androidx.work.f0_2
import androidx.appcompat.app.AlertDialog.Builder as DialogBuilder
import challengedata.ChallengeResponse
import com.google.zxing.common.CharacterSetECI as EciCharset
import app.tasks.ClickDispatcher as ContextClickListener
import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.albelix.info.CallbackDispatcher
import com.albelix.mfClass.MFActivityScheduleDetail
import com.albelix.mfClass.MFCartListActivity
import com.albelix.mfClass.model.MFEventScheduleButtons
import com.albelix.module.WebModule
import com.albelix.myfitapplib.App
import com.albelix.odysseyhealthclubs.R
import com.albelix.qrcodescanner.QRCodeScannActivity
import com.albelix.utils.AnalyticsEvent
import com.albelix.utils.BaseActivity
import com.albelix.utils.LocationUpdateCallback as CurrentLocationCallback
import com.albelix.utils.FlashMessage
import com.albelix.utils.FlashMessageListener
import com.albelix.utils.LocationPermissionCallback
import com.albelix.utils.LocationResultListener
import com.albelix.utils.LocationUpdateCallback
import com.albelix.utils.ScannerLocationCallback
import com.albelix.utils.UrlUtils
import com.albelix.v2.fitness.challenges.repository.ChallengesRepository
import com.albelix.v2.fitness.explore.repository.ExploreRepository
import com.albelix.v2.login.repository.LoginRepository
import com.albelix.videoPlayer.CallbackRunnable
import com.albelix.views.AlertButtonListener as ActionDialogListener
import com.albelix.views.AlertDialogView as ActionSheetDialog
import com.google.android.gms.common.internal.Preconditions
import androidx.core.content.ContextCompat as ContextPermissions
import androidx.compose.ui.graphics.drawscope.DrawTransform as DelegateTransform
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.graphics.drawscope.DrawContext
import androidx.compose.ui.graphics.layer.GraphicsLayer
import dialog.DialogClickListener
import app.sync.ApiResultTask as ErrorRunnable
import app.club.AppSession as EventBus
import models.ExploreResponse
import com.airbnb.lottie.animation.keyframe.ShapeKeyframeAnimation as ShapeAnimation
import kotlinx.coroutines.CancellableContinuation
import com.google.android.gms.location.LocationCallback as LocationCallbackBase
import com.google.android.gms.location.CurrentLocationRequest
import loginforms.EmailCredentials
import profile.MemberProfile
import com.airbnb.lottie.model.content.Mask
import app.core.ApiRequest
import app.core.RequestCallbacks
import app.network.ApiException
import account.ActionRunnable as TaggedRunnable
import users.UserRepository as SessionStore
import sync.Synchronizer
import com.google.android.gms.tasks.TaskExecutors
import androidx.compose.ui.unit.Density as DensityScale
import androidx.compose.ui.unit.LayoutDirection as LayoutOrientation
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Multi-purpose holder; what the three slots [target], [payload] and [state] hold depends on [kind].
 */
@Suppress("UNCHECKED_CAST")
class q_2 : DrawContext, FlashMessageListener, ActionDialogListener, RequestCallbacks {

    /**
     * Set once by the constructor. onClick, onMessage, handleEvent, handleResult and
     * toString branch on it, so a holder must only be used through the members that match its
     * kind.
     */
    @JvmField
    val kind: Int

    /**
     * Third slot. It holds the draw scope for kind 4, the current Charset for the decoder, the
     * key-to-id map for kind 25, the tag for kinds 18 and 19, the continuation for kind 20, and
     * the location callback once a location method has run.
     */
    @JvmField
    var state: Any? = null

    /**
     * First slot. It holds the continuation for kinds 18 and 19, the LoginRepository for kind 20,
     * the pending byte buffer for the decoder, the key-to-value map for kind 25, the draw
     * transform for kind 4, and the FusedLocationProviderClient after a location request.
     */
    @JvmField
    var target: Any? = null

    /**
     * Second slot. It holds the repository for kinds 18 and 19, the credentials for kind 20, the
     * decoded result for the decoder (null until the first flush), the value-to-key map for kind
     * 25, and the graphics layer for kind 4.
     */
    @JvmField
    var payload: Any? = null

    /**
     * Slot setup for kinds that need only target and payload; state stays null until some member
     * sets it.
     */
    constructor(kind: Int, target: Any?, payload: Any?) {
        this.kind = kind
        this.target = target
        this.payload = payload
    }

    /**
     * Fills all three slots. The argument order differs from the next constructor, so callers must
     * match slots by position.
     */
    constructor(target: Any?, payload: Any?, state: Any?, kind: Int) {
        this.kind = kind
        this.target = target
        this.payload = payload
        this.state = state
    }

    /**
     * flag is not read; it only tells this overload apart from the four-argument one, and the
     * slots are set exactly as passed.
     */
    constructor(state: Any?, target: Any?, payload: Any?, kind: Int, flag: Boolean) {
        this.kind = kind
        this.state = state
        this.target = target
        this.payload = payload
    }

    /**
     * Kind 22 builds, for each Lottie Mask, a path animation in state and an opacity animation in
     * target, so index i of both lists belongs to masks[i]; payload keeps the source list.
     */
    constructor(masks: List<*>) {
        this.kind = 22
        this.payload = masks
        // Both lists are sized to masks.size up front; an empty list leaves them empty and the
        // loop does nothing.
        this.state = ArrayList<Any?>(masks.size)
        this.target = ArrayList<Any?>(masks.size)
        for (i in masks.indices) {
            val shapeAnimations = this.state as ArrayList<Any?>
            // Every element must be a Mask, or this cast fails.
            val path = (masks[i] as Mask).maskPath
            shapeAnimations.add(ShapeAnimation(path.keyframes))
            val opacity = (masks[i] as Mask).opacity
            (this.target as ArrayList<Any?>).add(opacity.createAnimation())
        }
    }

    /**
     * Kind 19 puts the continuation in target, the repository in payload and the tag in state, the
     * layout handleEvent and handleResult read for kind 19; the third argument is not stored.
     */
    constructor(continuation: CancellableContinuation<Any?>?, repository: ExploreRepository?, unused: String?, tag: String?) {
        this.kind = 19
        this.target = continuation
        this.payload = repository
        this.state = tag
    }

    /**
     * Decoder whose pending buffer is preallocated to capacity. It starts in ISO-8859-1, so bytes
     * are kept as-is until setEci picks another charset, and payload stays null until the first
     * flush.
     */
    constructor(capacity: Int) {
        this.kind = 26
        this.state = StandardCharsets.ISO_8859_1
        this.target = StringBuilder(capacity)
    }

    /**
     * marker only selects this overload. Kind 17 leaves every slot null, 25 sets up the maps for
     * register, and 26 the decoder. Any other kind leaves every slot null as well.
     */
    constructor(kind: Int, marker: Byte) {
        this.kind = kind
        when (kind) {
            // Kind 17 needs no slot values.
            17 -> {
            }
            25 -> {
                // Maps that register fills.
                this.target = HashMap<String?, String?>()
                this.payload = HashMap<String?, String?>()
                this.state = HashMap<String?, Int>()
            }
            26 -> {
                // Same decoder start as the capacity constructor, but with a default-sized buffer.
                this.state = StandardCharsets.ISO_8859_1
                this.target = StringBuilder()
            }
        }
    }

    /**
     * The drawContext of state backs canvas, density, layoutDirection and size; target is its
     * transform.
     */
    constructor(drawScope: CanvasDrawScope?) {
        this.kind = 4
        this.state = drawScope
        // The transform is read once here, so it stays tied to this draw scope's context; a null
        // scope leaves target null, and the transform getter then fails its cast.
        this.target = drawScope?.drawContext?.transform
    }

    /**
     * Kind 5 stores the runnable with an empty thread-safe list and a map; no member shown here
     * reads these slots back.
     */
    constructor(runnable: Runnable?) {
        this.kind = 5
        this.payload = CopyOnWriteArrayList<Any?>()
        this.state = HashMap<Any?, Any?>()
        this.target = runnable
    }

    /**
     * Starts repeating location updates for the scanner screen. It keeps the client, request and
     * callback in target, payload and state so a later call can stop the earlier updates, which
     * overwrites whatever those slots held for the holder's kind.
     */
    @JvmName("B")
    fun startLocationUpdates(activity: QRCodeScannActivity) {
        val locationManager = activity.getSystemService("location") as LocationManager
        // Permission is requested only when neither fine nor coarse location is granted. An f0_2
        // built from this holder and the activity is then left as the activity's
        // permissionCallback, and the method returns without starting updates.
        if (ContextPermissions.checkSelfPermission(activity, "android.permission.ACCESS_FINE_LOCATION") != 0
            && ContextPermissions.checkSelfPermission(activity, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
            ActivityPermissions.requestPermissions(activity,
                arrayOf("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"),
                1524)
            activity.permissionCallback = f0_2(this, activity, activity, 3)
            return
        }
        // Stop updates from a previous request before starting a new one
        val previousClient = this.target as FusedLocationProviderClient?
        if (previousClient != null) {
            // Both slots must be null or hold a client and a LocationCallback here, or these casts
            // fail; on a first call they are null and removal is skipped.
            val previousCallback = this.state as LocationCallbackBase?
            if (previousCallback != null) {
                previousClient.removeLocationUpdates(previousCallback)
            }
        }
        // A fresh client is fetched on every call instead of reusing the previous one.
        this.target = LocationServices.getFusedLocationProviderClient(activity)
        val request = LocationRequest.create()
        this.payload = request
        // Updates are asked for every 10000 ms, but may arrive as often as every 5000 ms when
        // fixes are available sooner.
        request.setInterval(10000L)
        val fastestRequest = this.payload as LocationRequest
        fastestRequest.setFastestInterval(5000L)
        val priorityRequest = this.payload as LocationRequest
        priorityRequest.setPriority(100)
        // The start time goes to the callback together with this holder.
        val startTime = System.currentTimeMillis()
        val callback = ScannerLocationCallback(this, startTime)
        this.state = callback
        val client = this.target as FusedLocationProviderClient
        val locationRequest = this.payload as LocationRequest
        // Callbacks are delivered on the main looper. myLooper is used only if the main looper is
        // null, and checkNotNull throws when both are null, so the !! below never sees null.
        var looper: Looper? = Looper.getMainLooper()
        if (looper == null) {
            looper = Looper.myLooper()
            Preconditions.checkNotNull(looper, "invalid null looper")
        }
        client.requestLocationUpdates(locationRequest, callback, looper!!)
    }

    @JvmName("C")
    fun requestCurrentLocation(context: Context, dispatcher: CallbackDispatcher?) {
        // context must be a BaseActivity, since the permission request and permissionCallback go
        // through it; any other Context fails this cast.
        val activity = context as BaseActivity
        val locationManager = context.getSystemService("location") as LocationManager
        // Same permission rule as startLocationUpdates, but the stored callback is a
        // LocationPermissionCallback that carries the dispatcher.
        if (ContextPermissions.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != 0
            && ContextPermissions.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
            ActivityPermissions.requestPermissions(activity,
                arrayOf("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"),
                1524)
            activity.permissionCallback = LocationPermissionCallback(this, activity, context, dispatcher)
            return
        }
        // Stop updates from a previous request before starting a new one
        val previousClient = this.target as FusedLocationProviderClient?
        if (previousClient != null) {
            val previousCallback = this.state as LocationCallbackBase?
            if (previousCallback != null) {
                previousClient.removeLocationUpdates(previousCallback)
            }
        }
        this.target = LocationServices.getFusedLocationProviderClient(context)
        this.payload = LocationRequest.create()
        val startTime = System.currentTimeMillis()
        // state gets the callback that the next call's removal step will find, while the one-shot
        // request below reports through a separate listener.
        this.state = CurrentLocationCallback(this, context, startTime, dispatcher)
        // With the GPS provider off, an event with zero coordinates and no duration is logged, a
        // non-cancelable dialog asks the user to enable location, and no request is made. The
        // slots have already been replaced by this point.
        if (!locationManager.isProviderEnabled("gps")) {
            logLocationEvent(context, AnalyticsEvent.MF_GET_LOCATION_PERMISSION_DENIED.value, 0.0, 0.0, null, 0L)
            val builder = DialogBuilder(context)
            val message = App.getAppContext()!!.getString(R.string.please_enable_your_location_service)
            builder.setMessage(message)
            builder.setCancelable(false)
            builder.setPositiveButton(R.string.alert_dialog_ok, ContextClickListener(context, 6))
            builder.setNegativeButton(R.string.alert_dialog_cancel, DialogClickListener(22))
            builder.create().show()
            return
        }
        val client = this.target as FusedLocationProviderClient
        // A single fix is requested, and a cached location up to 10000 ms old may be returned
        // instead of a new one.
        val request = CurrentLocationRequest.Builder().setMaxUpdateAgeMillis(10000L).setPriority(100).build()
        val task = client.getCurrentLocation(request, null)
        val listener = LocationResultListener(startTime, context, dispatcher)
        // The result reaches LocationResultListener on the main thread, with this call's start
        // time and dispatcher; only the success outcome has a listener.
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, listener)
    }

    /**
     * Unpacks a Size from a Long. The high 32 bits are the width's float bits and the low 32 the
     * height's; for width 1f and height 2f the value is 0x3F80000040000000. Like size, it needs a
     * kind 4 holder.
     */
    fun G(size: Long) {
        this.size = Size(Float.fromBits((size shr 32).toInt()), Float.fromBits(size.toInt()))
    }

    /**
     * Inverse of G. The height bits are masked so the sign extension of a negative int cannot
     * spill into the width half.
     */
    fun s(): Long = (this.size.width.toRawBits().toLong() shl 32) or (this.size.height.toRawBits().toLong() and 0xffffffffL)

    /**
     * Records the pair in all three kind 25 maps: key to value, value to key, and key to id. A
     * repeated key or value overwrites the earlier entry, and the reverse entry for a replaced
     * value stays in place.
     */
    fun register(id: Int, key: String?, value: String?) {
        (this.target as HashMap<String?, String?>)[key] = value
        (this.payload as HashMap<String?, String?>)[value] = key
        (this.state as HashMap<String?, Int>)[key] = id
    }

    /**
     * Kind 15 reloads the schedule detail and every other kind reloads the cart list. In both, a
     * null target does nothing; otherwise actions are created before the reload and the dialog is
     * dismissed last.
     */
    override fun onClick() {
        when (this.kind) {
            15 -> {
                val buttons = this.target as MFEventScheduleButtons?
                if (buttons != null) {
                    buttons.createActions()
                    (this.state as MFActivityScheduleDetail).reloadSchedule()
                    (this.payload as ActionSheetDialog).dismiss()
                }
            }
            else -> {
                val buttons = this.target as MFEventScheduleButtons?
                if (buttons != null) {
                    buttons.createActions()
                    (this.state as MFCartListActivity).reloadCart()
                    (this.payload as ActionSheetDialog).dismiss()
                }
            }
        }
    }

    /**
     * Only when online does this reload the WebView from the module's URL and hide the flash
     * message; offline, the message stays visible and nothing loads. Kind 7 expects a
     * WebModuleFragment in state, and any other kind a NewWebModuleFragment.
     */
    override fun onMessage(message: FlashMessage) {
        when (this.kind) {
            7 -> {
                if (UrlUtils.isOnline()) {
                    (this.target as WebView).loadUrl(((this.state as app.ui.WebModuleFragment).getModule() as WebModule).webViewUrl)
                    (this.payload as FlashMessage).setVisible(false)
                }
            }
            else -> {
                if (UrlUtils.isOnline()) {
                    (this.target as WebView).loadUrl(((this.state as app.ui.NewWebModuleFragment).getModule() as WebModule).webViewUrl)
                    (this.payload as FlashMessage).setVisible(false)
                }
            }
        }
    }

    /**
     * Success path of an API request. Kinds 18, 19 and 20 complete a suspended coroutine, while 28
     * and every other kind hand the request to a runnable on the UI thread.
     */
    override fun handleEvent(request: ApiRequest, result: Any?) {
        when (this.kind) {
            18 -> {
                val continuation = this.target as CancellableContinuation<Any?>
                val response = result as? ChallengeResponse
                // A null result or one of the wrong type counts as a failure. isActive is checked
                // so a continuation that was cancelled or already completed is left alone.
                if (response != null && continuation.isActive) {
                    // Success is reported to the repository, with the stored tag, before the
                    // caller resumes.
                    ChallengesRepository.reportSuccess(this.payload as ChallengesRepository, request, this.state as String?)
                    continuation.resumeWith(Result.success(response))
                } else if (continuation.isActive) {
                    q2_2.y("Empty/invalid response", continuation)
                }
            }
            19 -> {
                val continuation = this.target as CancellableContinuation<Any?>
                val response = result as? ExploreResponse
                if (response != null && continuation.isActive) {
                    ExploreRepository.reportSuccess(this.payload as ExploreRepository, request, this.state as String?)
                    continuation.resumeWith(Result.success(response))
                } else if (continuation.isActive) {
                    q2_2.y("Empty/invalid response", continuation)
                }
            }
            20 -> {
                // Kind 20 keeps its continuation in state, not target; target is the
                // LoginRepository and payload the credentials.
                val continuation = this.state as CancellableContinuation<Any?>
                try {
                    val profile = result as? MemberProfile
                    // A result that is not a MemberProfile skips saving, but the rest still runs
                    // and the caller resumes with success.
                    if (profile != null) {
                        SessionStore.save(profile.withMfUserId(profile.memberId))
                    }
                    Synchronizer.clearState()
                    Synchronizer.setToken("")
                    EventBus.getInstance().loginSubject.onNext(true)
                    LoginAnalytics.logEmailLoginSuccess(request,
                        LoginRepository.getAnalyticsSource(this.target as LoginRepository),
                        (this.payload as EmailCredentials).email)
                    if (continuation.isActive) {
                        continuation.resumeWith(Result.success(Unit))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Synchronizer.clearState()
                    if (continuation.isActive) {
                        continuation.resumeWith(Result.failure(e))
                    }
                }
            }
            // Kind 28 and the default both run on the UI thread, through different runnables that
            // carry this holder and the request.
            28 -> ThreadUtils.runOnUiThread(CallbackRunnable(26, this, request))
            else -> ThreadUtils.runOnUiThread(TaggedRunnable(6, this, request))
        }
    }

    /**
     * The drawing properties below need state to hold a CanvasDrawScope (kind 4); they forward
     * reads and writes to its drawContext.
     */
    override var canvas: Canvas
        get() = (this.state as CanvasDrawScope).drawContext.canvas
        set(value) {
            (this.state as CanvasDrawScope).drawContext.canvas = value
        }

    override var density: DensityScale
        get() = (this.state as CanvasDrawScope).drawContext.density
        set(value) {
            (this.state as CanvasDrawScope).drawContext.density = value
        }

    /**
     * The graphics layer lives only in payload and is not passed on to the draw scope.
     */
    override var graphicsLayer: GraphicsLayer?
        get() = this.payload as GraphicsLayer?
        set(value) {
            this.payload = value
        }

    override var layoutDirection: LayoutOrientation
        get() = (this.state as CanvasDrawScope).drawContext.layoutDirection
        set(value) {
            (this.state as CanvasDrawScope).drawContext.layoutDirection = value
        }

    override val transform: DelegateTransform
        get() = this.target as DelegateTransform

    override var size: Size
        get() = (this.state as CanvasDrawScope).drawContext.size
        set(value) {
            (this.state as CanvasDrawScope).drawContext.size = value
        }

    /**
     * Keeps only the low 8 bits of the char, so each char stands for one raw byte; for example,
     * U+0141 is stored as 0x41. The bytes wait in target until the next flush.
     */
    fun appendRawByte(c: Char) {
        (this.target as StringBuilder).append((c.code and 0xff).toChar())
    }

    /** Switches the charset used for the following bytes to the one named by an ECI value. */
    @Throws(com.google.zxing.FormatException::class)
    fun setEci(value: Int) {
        // Pending bytes are flushed first, so they decode with the charset that was in force when
        // they were added.
        flushSegment()
        // An ECI value with no known charset throws FormatException. The flush has already
        // happened by then, and the charset stays as it was.
        val eci = EciCharset.getCharacterSetECIByValue(value) ?: throw com.google.zxing.FormatException.getFormatInstance()
        this.state = eci.charset
    }

    /** Decodes the pending Latin-1 bytes with the current charset and appends them to the result. */
    fun flushSegment() {
        val charset = this.state as Charset
        val latin1 = StandardCharsets.ISO_8859_1
        // In ISO-8859-1 each stored char already equals its byte, so the buffer is moved over
        // without re-encoding.
        if (charset == latin1) {
            // An empty pending buffer changes nothing in either branch.
            if ((this.target as StringBuilder).length > 0) {
                val result = this.payload as StringBuilder?
                if (result == null) {
                    // The first segment becomes the result itself and target gets a new empty
                    // buffer, so the two never share a builder.
                    this.payload = this.target as StringBuilder
                    this.target = StringBuilder()
                    return
                }
                result.append(this.target as StringBuilder)
                this.target = StringBuilder()
                return
            }
        } else if ((this.target as StringBuilder).length > 0) {
            // Encoding the chars through ISO-8859-1 restores the raw bytes, which are then decoded
            // with the chosen charset; with UTF-8, for example, the pending chars 0xC3 0xA9 become
            // the single char é.
            val bytes = (this.target as StringBuilder).toString().toByteArray(latin1)
            this.target = StringBuilder()
            val result = this.payload as StringBuilder?
            if (result == null) {
                this.payload = StringBuilder(String(bytes, this.state as Charset))
                return
            }
            result.append(String(bytes, this.state as Charset))
        }
    }

    /**
     * Error path matching handleEvent. Kinds 18 and 19 report the failure to the repository before
     * resuming, and the message falls back from userMessage to detailMessage to a fixed text.
     */
    override fun handleResult(request: ApiRequest, error: ApiException) {
        when (this.kind) {
            18 -> {
                ChallengesRepository.reportFailure(this.payload as ChallengesRepository, request, error, this.state as String?)
                val continuation = this.target as CancellableContinuation<Any?>
                if (continuation.isActive) {
                    val message = error.userMessage() ?: error.detailMessage() ?: "Unknown error"
                    continuation.resumeWith(Result.failure(RuntimeException(message)))
                }
            }
            19 -> {
                ExploreRepository.reportFailure(this.payload as ExploreRepository, request, error, this.state as String?)
                val continuation = this.target as CancellableContinuation<Any?>
                if (continuation.isActive) {
                    val message = error.userMessage() ?: error.detailMessage() ?: "Unknown error"
                    continuation.resumeWith(Result.failure(RuntimeException(message)))
                }
            }
            20 -> {
                // Kind 20 clears synchronizer state first, then logs the failure with the source
                // and email before resuming the caller with a RuntimeException.
                Synchronizer.clearState()
                LoginAnalytics.logEmailLoginFailure(request,
                    LoginRepository.getAnalyticsSource(this.target as LoginRepository),
                    error, (this.payload as EmailCredentials).email)
                val continuation = this.state as CancellableContinuation<Any?>
                if (continuation.isActive) {
                    val message = error.userMessage() ?: error.detailMessage() ?: "Login failed"
                    continuation.resumeWith(Result.failure(RuntimeException(message)))
                }
            }
            // Kind 28 and the default post an ErrorRunnable that differs only in its int argument.
            28 -> ThreadUtils.runOnUiThread(ErrorRunnable(this, error, request, 1))
            else -> ThreadUtils.runOnUiThread(ErrorRunnable(this, error, request, 5))
        }
    }

    /**
     * Kind 14 lists a chain of frames, kind 26 returns the decoded text, and every other kind uses
     * Object's form.
     */
    override fun toString(): String {
        return when (this.kind) {
            14 -> {
                val builder = StringBuilder("[ClassStack (self-refs: ")
                // The size of state's list, or 0 when state is null.
                val selfRefs = this.state as ArrayList<*>?
                builder.append(if (selfRefs == null) "0" else selfRefs.size.toString())
                builder.append(')')
                var frame: q_2? = this
                // Walks the chain through target and prints each frame's payload class name,
                // giving for example "[ClassStack (self-refs: 0) A B]". Every frame, this one
                // included, must hold a Class in payload, and the loop stops at a null target.
                while (frame != null) {
                    builder.append(' ')
                    builder.append((frame.payload as Class<*>).name)
                    frame = frame.target as q_2?
                }
                builder.append(']').toString()
            }
            26 -> {
                // Flushing here changes the decoder's buffers. Input that never produced a segment
                // returns an empty string.
                flushSegment()
                val result = this.payload as StringBuilder?
                result?.toString() ?: ""
            }
            else -> super.toString()
        }
    }

    companion object {
        /** Largest artwork size in pixels; computed once from 320dp. */
        @JvmField
        var maxBitmapSize: Int = 0

        @JvmField
        var q: q_2? = null

        /**
         * Sends one analytics event from a BaseActivity's builder. Latitude and longitude are
         * added only for the success event, duration only when nonzero, and accuracy only when
         * given, so callers pass 0.0, 0L and null for what they lack.
         */
        @JvmStatic
        @JvmName("D")
        fun logLocationEvent(context: Context, eventType: String?, latitude: Double, longitude: Double, accuracy: Float?, duration: Long) {
            val builder = (context as BaseActivity).createEventBuilder()
            builder.putValue(eventType, "eventType")
            builder.putValue(null, "sourceId")
            if (eventType === AnalyticsEvent.MF_GET_LOCATION_SUCCESS.value) {
                builder.putNumber("latitude", latitude)
                builder.putNumber("longitude", longitude)
            }
            if (duration != 0L) {
                builder.putNumber("duration", duration)
            }
            if (accuracy != null) {
                builder.putNumber("accuracy", accuracy)
            }
            builder.build()
            builder.send()
        }

        /**
         * Sets the bundle's class loader to the one that loaded this class, so the app's own
         * classes can be read back from it; a null bundle is ignored.
         */
        @JvmStatic
        fun ensureClassLoader(bundle: Bundle?) {
            if (bundle != null) {
                bundle.classLoader = q_2::class.java.classLoader
            }
        }
    }
}
