package android.support.v4.media.session

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.media.MediaMetadata
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.WorkSource
import android.support.v4.media.MediaMetadataCompat
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.webkit.WebView
import androidx.core.app.ActivityCompat as ActivityPermissions
import analytics.LoginAnalytics
import androidx.compose.runtime.q2_2
import androidx.work.f0_2
import animated.AnimatedDrawable
import apicalls.ClientCall
import bitmaps.BitmapResources
import bridges.SessionController
import androidx.appcompat.app.AlertDialog.Builder as DialogBuilder
import cache.CacheRecord
import cacheheaders.HeaderSet
import callbacks.ArgCallback
import callbacks.NoArgCallback
import castconnection.CastConnection
import castconnection.LaunchSettings
import castinternal.CastCommon
import castinternal.CastService
import castinternal.CastServiceClient
import challengedata.ChallengeResponse
import com.google.zxing.common.CharacterSetECI as EciCharset
import app.tasks.ClickDispatcher as ContextClickListener
import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils
import com.fasterxml.jackson.annotation.t0_2
import com.fasterxml.jackson.databind.introspect.c_2
import com.google.android.gms.cast.CastDevice
import com.google.android.gms.internal.cast.zzc
import com.google.android.gms.cast.Cast
import com.google.android.gms.location.LocationRequest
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
import com.albelix.utils.UrlUtils
import com.albelix.v2.fitness.challenges.repository.ChallengesRepository
import com.albelix.v2.fitness.explore.repository.ExploreRepository
import com.albelix.v2.login.repository.LoginRepository
import com.albelix.videoPlayer.CallbackRunnable
import com.albelix.views.AlertButtonListener as ActionDialogListener
import com.albelix.views.AlertDialogView as ActionSheetDialog
import com.google.android.gms.common.internal.Preconditions
import androidx.core.content.ContextCompat as ContextPermissions
import delegates.DelegateTransform
import dialog.DialogClickListener
import dom.Element
import dom.Escaper
import dom.LeafNode
import dom.Node
import dom.OutputSettings
import dom.TextNode
import app.sync.ApiResultTask as ErrorRunnable
import app.club.AppSession as EventBus
import models.ExploreResponse
import graphql.CustomField
import graphql.FieldMarshaller
import graphql.FieldType
import graphql.GraphOperation
import graphql.ListWriter
import graphql.OperationData
import graphql.OperationName
import holders.Handle
import holders.KindedPair
import imageloading.ImageRequestListener
import com.airbnb.lottie.animation.keyframe.ShapeKeyframeAnimation as ShapeAnimation
import kotlinx.coroutines.CancellableContinuation
import libextract.LibraryExtractor
import libloading.SystemLoader
import com.google.android.gms.location.LocationCallback as LocationCallbackBase
import com.google.android.gms.location.CurrentLocationRequest
import loginforms.EmailCredentials
import profile.MemberProfile
import com.airbnb.lottie.model.content.Mask
import messagechannels.MessageChannel
import app.core.ApiRequest
import app.core.RequestCallbacks
import app.network.ApiException
import normalize.CacheTransaction
import normalize.FieldValue
import normalize.NormalizedStore
import normalize.RecordNormalizer
import operations.OperationSource
import options.DecodeOptions
import pools.BitmapPool
import relink.LibraryFileFilter
import relink.MissingLibraryException
import resources.ImageResource
import account.ActionRunnable as TaggedRunnable
import scalars.ScalarAdapters
import users.UserRepository as SessionStore
import sync.Synchronizer
import com.google.android.gms.tasks.TaskExecutors
import tasks.TaskSource
import text.Accumulator
import text.Paddings
import transcode.AnimatedTranscoder
import transcode.Transcoder
import traversal.NodeVisitor
import units.DensityScale
import units.LayoutOrientation
import validation.Validate
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.math.BigDecimal
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.Arrays
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong
import java.util.zip.ZipEntry
import java.util.zip.ZipFile

/**
 * Multi-purpose holder; what the three slots [target], [payload] and [state] hold depends on [kind].
 */
@Suppress("UNCHECKED_CAST")
class q_2 : Handle, androidx.compose.ui.graphics.drawscope.d_2, Transcoder, FlashMessageListener, CacheTransaction,
    ImageRequestListener, ActionDialogListener, RequestCallbacks, NodeVisitor, ClientCall {

    /**
     * Set once by the constructor. onClick, onAction, onRequestSuccess, onRequestError and
     * toString branch on it, so a holder must only be used through the members that match its
     * kind.
     */
    @JvmField
    val kind: Int

    @JvmField
    var state: Any? = null

    @JvmField
    var target: Any? = null

    @JvmField
    var payload: Any? = null

    constructor(kind: Int, target: Any?, payload: Any?) {
        this.kind = kind
        this.target = target
        this.payload = payload
    }

    /**
     * Only the position of kind tells this overload apart from the others.
     */
    constructor(target: Any?, payload: Any?, state: Any?, kind: Int) {
        this.kind = kind
        this.target = target
        this.payload = payload
        this.state = state
    }

    /**
     * flag only selects this overload and is not stored.
     */
    constructor(state: Any?, target: Any?, payload: Any?, kind: Int, flag: Boolean) {
        this.kind = kind
        this.state = state
        this.target = target
        this.payload = payload
    }

    /**
     * A null device fails the precondition; castOptions may be null.
     */
    constructor(device: CastDevice?, castOptions: Cast.Listener?) {
        this.kind = 23
        Preconditions.checkNotNull(device, "CastDevice parameter cannot be null")
        this.target = device
        this.payload = castOptions
    }

    constructor(channel: MessageChannel?) {
        this.kind = 27
        this.state = channel
        // Seeds a counter with the random low 16 bits times 10,000, so it starts between 0 and
        // 655,350,000. For example, a low word of 7 gives 70,000.
        this.payload = AtomicLong((CastCommon.RANDOM.nextLong() and 0xffffL) * 10000L)
    }

    /**
     * state and target are parallel lists where index i belongs to masks[i]. Every element must be
     * a Mask.
     */
    constructor(masks: List<*>) {
        this.kind = 22
        this.payload = masks
        this.state = ArrayList<Any?>(masks.size)
        this.target = ArrayList<Any?>(masks.size)
        for (i in masks.indices) {
            val shapeAnimations = this.state as ArrayList<Any?>
            val path = (masks[i] as Mask).maskPath
            shapeAnimations.add(ShapeAnimation(path.keyframes))
            val opacity = (masks[i] as Mask).opacity
            (this.target as ArrayList<Any?>).add(opacity.createAnimation())
        }
    }

    /**
     * The third argument is ignored; the tag in state is passed to the repository reports.
     */
    constructor(continuation: CancellableContinuation<Any?>?, repository: ExploreRepository?, unused: String?, tag: String?) {
        this.kind = 19
        this.target = continuation
        this.payload = repository
        this.state = tag
    }

    constructor(variables: t0_2?, adapters: ScalarAdapters?) {
        this.kind = 10
        this.state = LinkedHashMap<String?, Any?>()
        this.target = variables
        this.payload = adapters
    }

    /**
     * Byte decoder (kind 26). target buffers pending bytes as Latin-1 chars, state is the charset
     * for them, starting at ISO-8859-1. payload is the decoded result, created on the first
     * non-empty flush.
     */
    constructor(capacity: Int) {
        this.kind = 26
        this.state = StandardCharsets.ISO_8859_1
        this.target = StringBuilder(capacity)
    }

    /**
     * marker only selects this overload. Kind 17 leaves every slot null, 25 sets up the maps for
     * register, and 26 the decoder. Any other kind gets the loaded-name set used by loadLibrary.
     */
    constructor(kind: Int, marker: Byte) {
        this.kind = kind
        when (kind) {
            17 -> {
            }
            25 -> {
                this.target = HashMap<String?, String?>()
                this.payload = HashMap<String?, String?>()
                this.state = HashMap<String?, Int>()
            }
            26 -> {
                this.state = StandardCharsets.ISO_8859_1
                this.target = StringBuilder()
            }
            else -> {
                val loader = SystemLoader(1)
                val extractor = LibraryExtractor(1)
                this.target = HashSet<String>()
                this.payload = loader
                this.state = extractor
            }
        }
    }

    /**
     * drawParams of state back canvas, density, layoutDirection and size; target is a transform
     * delegating to this.
     */
    constructor(drawScope: androidx.compose.ui.graphics.drawscope.b_2?) {
        this.kind = 4
        this.state = drawScope
        this.target = DelegateTransform(this, 17)
    }

    constructor(runnable: Runnable?) {
        this.kind = 5
        this.payload = CopyOnWriteArrayList<Any?>()
        this.state = HashMap<Any?, Any?>()
        this.target = runnable
    }

    constructor(source: OperationSource?, name: OperationName?, values: Collection<*>?) {
        this.kind = 2
        this.target = com.apollographql.apollo.api.internal.d_2.e(source)
        this.payload = com.apollographql.apollo.api.internal.d_2.e(name)
        this.state = com.apollographql.apollo.api.internal.d_2.e(values)
    }

    /**
     * Same as the three-argument form; the string is ignored.
     */
    constructor(source: OperationSource?, name: OperationName?, values: Collection<*>?, unused: String?) {
        this.kind = 2
        this.target = com.apollographql.apollo.api.internal.d_2.e(source)
        this.payload = com.apollographql.apollo.api.internal.d_2.e(name)
        this.state = com.apollographql.apollo.api.internal.d_2.e(values)
    }

    constructor(context: Context?, name: ComponentName?, intent: PendingIntent?) {
        this.kind = 0
        this.state = ArrayList<Any?>()
        if (context == null) {
            throw IllegalArgumentException("context must not be null")
        }
        // The tag checked is a non-empty constant, so this check does not throw.
        if (TextUtils.isEmpty("CastMediaSession")) {
            throw IllegalArgumentException("tag must not be null or empty")
        }
        var receiver = name
        var buttonIntent = intent
        // Without an explicit receiver, the package's MEDIA_BUTTON receivers are queried. Only a
        // single match is used; zero or several leave it null, and then no button intent is built.
        if (receiver == null) {
            val query = Intent("android.intent.action.MEDIA_BUTTON")
            query.setPackage(context.packageName)
            val receivers = context.packageManager.queryBroadcastReceivers(query, 0)
            if (receivers.size == 1) {
                val info = receivers[0]
                val activityInfo = info.activityInfo
                receiver = ComponentName(activityInfo.packageName, activityInfo.name)
            } else {
                receiver = null
            }
        }
        if (receiver != null && buttonIntent == null) {
            val buttonEvent = Intent("android.intent.action.MEDIA_BUTTON")
            buttonEvent.component = receiver
            // From API 31 a mutability flag must be given to getBroadcast, passed here as its raw
            // value; older versions get 0.
            buttonIntent = PendingIntent.getBroadcast(context, 0, buttonEvent, if (Build.VERSION.SDK_INT >= 31) 33554432 else 0)
        }
        val sdk = Build.VERSION.SDK_INT
        // The implementation is chosen by API level. All three are cast to l_2 afterwards, so each
        // must be an l_2.
        if (sdk >= 29) {
            this.target = o_2(context)
        } else if (sdk >= 28) {
            this.target = m_2(context)
        } else {
            this.target = l_2(context)
        }
        // Callbacks run on the calling thread's looper, or on the main looper when that thread has
        // none.
        val handler = Handler(Looper.myLooper() ?: Looper.getMainLooper())
        // Must follow the assignment of target, since setCallback casts target to l_2.
        setCallback(h_2(), handler)
        (this.target as l_2).a.setMediaButtonReceiver(buttonIntent)
        this.payload = SessionController(context, this)
        // Shared by all instances and computed only once. 320 dp is converted to px and rounded by
        // adding 0.5 before truncating: density 1.5 gives 480.5, stored as 480.
        if (maxBitmapSize == 0) {
            maxBitmapSize = (TypedValue.applyDimension(1, 320.0f, context.resources.displayMetrics) + 0.5f).toInt()
        }
    }

    @JvmName("B")
    fun startLocationUpdates(activity: QRCodeScannActivity) {
        val locationManager = activity.getSystemService("location") as LocationManager
        // A result other than 0 means the permission is not granted. With neither granted, both
        // are requested and a callback is stored on the activity. Updates are not started in that
        // case.
        if (ContextPermissions.checkSelfPermission(activity, "android.permission.ACCESS_FINE_LOCATION") != 0
            && ContextPermissions.checkSelfPermission(activity, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
            ActivityPermissions.requestPermissions(activity,
                arrayOf("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"),
                1524)
            activity.permissionCallback = f0_2(this, activity, activity, 3)
            return
        }
        // Stop updates from a previous request before starting a new one
        val previousClient = this.target as com.google.android.gms.internal.location.zzbi?
        if (previousClient != null) {
            val previousCallback = this.state as LocationCallbackBase?
            if (previousCallback != null) {
                previousClient.removeLocationUpdates(previousCallback)
            }
        }
        this.target = com.google.android.gms.internal.location.zzbi(activity)
        val request = LocationRequest.create()
        this.payload = request
        // Interval 10,000 ms, fastest 5,000 ms; the priority is validated before it is assigned.
        request.setInterval(10000L)
        val fastestRequest = this.payload as LocationRequest
        fastestRequest.setFastestInterval(5000L)
        val priorityRequest = this.payload as LocationRequest
        priorityRequest.setPriority(100)
        val startTime = System.currentTimeMillis()
        val callback = LocationUpdateCallback(this, startTime)
        this.state = callback
        val client = this.target as com.google.android.gms.internal.location.zzbi
        val locationRequest = this.payload as LocationRequest
        // The main looper is used; myLooper is only a fallback and must not be null.
        var looper: Looper? = Looper.getMainLooper()
        if (looper == null) {
            looper = Looper.myLooper()
            Preconditions.checkNotNull(looper, "invalid null looper")
        }
        client.requestLocationUpdates(locationRequest, callback, looper!!)
    }

    @JvmName("C")
    fun requestCurrentLocation(context: Context, dispatcher: CallbackDispatcher?) {
        // context must be a BaseActivity, or the cast throws.
        val activity = context as BaseActivity
        val locationManager = context.getSystemService("location") as LocationManager
        if (ContextPermissions.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != 0
            && ContextPermissions.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
            ActivityPermissions.requestPermissions(activity,
                arrayOf("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"),
                1524)
            activity.permissionCallback = LocationPermissionCallback(this, activity, context, dispatcher)
            return
        }
        // Stop updates from a previous request before starting a new one
        val previousClient = this.target as com.google.android.gms.internal.location.zzbi?
        if (previousClient != null) {
            val previousCallback = this.state as LocationCallbackBase?
            if (previousCallback != null) {
                previousClient.removeLocationUpdates(previousCallback)
            }
        }
        this.target = com.google.android.gms.internal.location.zzbi(context)
        this.payload = LocationRequest.create()
        val startTime = System.currentTimeMillis()
        this.state = CurrentLocationCallback(this, context, startTime, dispatcher)
        // With GPS off, a denied event with zero coordinates is logged and a non-cancelable dialog
        // is shown; no location is requested. target and state have already been replaced by then.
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
        val client = this.target as com.google.android.gms.internal.location.zzbi
        val request = CurrentLocationRequest.Builder().setMaxUpdateAgeMillis(10000L).setPriority(100).build()
        val task = client.getCurrentLocation(request, null)
        val listener = LocationResultListener(startTime, context, dispatcher)
        // Only success is listened for; the listener runs on the main runner.
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, listener)
    }

    /**
     * A null callback clears both callback and handler. A null handler gets a Handler bound to the
     * calling thread's looper.
     */
    fun setCallback(callback: j_2?, handler: Handler?) {
        val impl = this.target as l_2
        if (callback == null) {
            impl.e(null, null)
            return
        }
        impl.e(callback, handler ?: Handler())
    }

    /**
     * The platform MediaMetadata is built once by a parcel round trip and cached in metadata.d;
     * later calls with the same object reuse it.
     */
    fun setMetadata(metadata: MediaMetadataCompat) {
        val impl = this.target as l_2
        impl.g = metadata
        val session = impl.a
        if (metadata.d == null) {
            val parcel = Parcel.obtain()
            metadata.writeToParcel(parcel, 0)
            // Rewinds so createFromParcel reads from the start of what was just written.
            parcel.setDataPosition(0)
            metadata.d = MediaMetadata.CREATOR.createFromParcel(parcel)
            parcel.recycle()
        }
        session.setMetadata(metadata.d)
    }

    fun G(size: Long) {
        (this.state as androidx.compose.ui.graphics.drawscope.b_2).drawParams.a = size
    }

    fun s(): Long = (this.state as androidx.compose.ui.graphics.drawscope.b_2).drawParams.a

    /**
     * The whole list is removed and put back only if callbacks remain, so an emptied list never
     * stays in the map.
     */
    fun removeListener() {
        val listeners = this.target as androidx.collection.m1_2<Any?, Any?>
        val key = this.payload as String?
        val list = listeners.remove(key) as MutableList<Any?>?
        list?.remove(this.state as NoArgCallback)
        if (list != null && !list.isEmpty()) {
            listeners.k(key, list)
        }
    }

    /**
     * The value is stored as its toString text; null stays null.
     */
    fun writeCustom(field: CustomField, value: Any?) {
        (this.payload as ScalarAdapters).adapterFor(field.scalarType)
        writeValue(field, value?.toString())
    }

    /**
     * Stored as BigDecimal; a null value passes only the optional-field check.
     */
    fun writeInt(field: c_2, value: Int?) {
        writeValue(field, if (value != null) BigDecimal.valueOf(value.toLong()) else null)
    }

    /**
     * The mandatory check runs before anything is stored; an allowed null list is stored as a null
     * FieldValue.
     */
    fun writeList(field: c_2, list: List<*>?, listWriter: ListWriter) {
        val values = this.state as LinkedHashMap<String?, Any?>
        checkMandatory(field, list)
        val name = field.c as String?
        if (list == null) {
            values[name] = FieldValue(field, null)
            return
        }
        val collected = collectList(list, listWriter)
        values[name] = FieldValue(field, collected)
    }

    /**
     * Nested lists are collected recursively and keep their shape. One item writer is reused for
     * every item, and its state is read after each write, so listWriter must set that state for
     * every item.
     */
    fun collectList(list: List<*>, listWriter: ListWriter): ArrayList<Any?> {
        val itemWriter = q_2(9, this.target as t0_2, this.payload as ScalarAdapters)
        val result = ArrayList<Any?>()
        for (item in list) {
            if (item is List<*>) {
                result.add(collectList(item, listWriter))
                continue
            }
            listWriter.write(item, itemWriter)
            result.add(itemWriter.state)
        }
        return result
    }

    /**
     * The nested writer shares variables and adapters; its field map becomes this field's value.
     */
    fun writeObject(field: c_2, marshaller: FieldMarshaller?) {
        val values = this.state as LinkedHashMap<String?, Any?>
        checkMandatory(field, marshaller)
        val name = field.c as String?
        if (marshaller == null) {
            values[name] = FieldValue(field, null)
            return
        }
        val nested = q_2(this.target as t0_2, this.payload as ScalarAdapters)
        marshaller.marshal(nested)
        values[name] = FieldValue(field, nested.state as LinkedHashMap<*, *>)
    }

    /**
     * Replaces the collected map, dropping any fields written before.
     */
    fun marshalFrom(marshaller: FieldMarshaller) {
        val nested = q_2(this.target as t0_2, this.payload as ScalarAdapters)
        marshaller.marshal(nested)
        this.state = nested.state as LinkedHashMap<*, *>
    }

    /**
     * Keyed by field.c. A repeated name replaces the value but keeps the position of the first
     * write.
     */
    fun writeValue(field: c_2, value: Any?) {
        checkMandatory(field, value)
        (this.state as LinkedHashMap<String?, Any?>)[field.c as String?] = FieldValue(field, value)
    }

    /**
     * Keeps a two-way mapping plus an id per key. If two keys share a value, the reverse map
     * returns the key registered last.
     */
    fun register(id: Int, key: String?, value: String?) {
        (this.target as HashMap<String?, String?>)[key] = value
        (this.payload as HashMap<String?, String?>)[value] = key
        (this.state as HashMap<String?, Int>)[key] = id
    }

    /**
     * Kind 15 reloads the schedule and any other kind reloads the cart. With no buttons nothing
     * happens and the sheet stays open.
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

    override fun accept(client: Any?, source: Any?) {
        val connection = this.target as CastConnection
        val sessionId = this.payload as String?
        val launchSettings = this.state as LaunchSettings?
        val serviceClient = client as CastServiceClient
        val taskSource = source as TaskSource?
        Preconditions.checkState("Not connected to device", connection.isConnected())
        val options = com.google.android.gms.common.api.ComplianceOptions.newBuilder().setCallerProductId(-1).setDataOwnerProductId(-1).setProcessingReason(0).setIsUserData(true).build()
        val service = serviceClient.getService() as CastService
        val wrapped = com.google.android.gms.common.api.ApiMetadata.fromComplianceOptions(options)
        val parcel = service.obtainData()
        // sessionId, launchSettings and wrapped options are written in this order; the order they
        // are read in must match.
        parcel.writeString(sessionId)
        zzc.zzc(parcel, launchSettings)
        zzc.zzc(parcel, wrapped)
        service.transactOneway(parcel, 13)
        // Under the connection lock a launch that is still pending is failed before it is
        // replaced, so at most one task source waits for a result.
        synchronized(connection.lock) {
            if (connection.pendingLaunch != null) {
                connection.failPending(2477)
            }
            connection.pendingLaunch = taskSource
        }
    }

    /**
     * Bitmaps go through the payload transcoder using the pool in target, animated drawables
     * through state; any other drawable gives null.
     */
    override fun transcode(resource: ImageResource, options: DecodeOptions): ImageResource? {
        val drawable = resource.get() as Drawable?
        if (drawable is BitmapDrawable) {
            return (this.payload as DialogBuilder).transcode(BitmapResources.obtain(drawable.bitmap, this.target as BitmapPool), options)
        }
        if (drawable is AnimatedDrawable) {
            return (this.state as AnimatedTranscoder).transcode(resource, options)
        }
        return null
    }

    fun headElement(element: Element, depth: Int) {
        element.writeHead(this.payload as Accumulator, this.state as OutputSettings)
    }

    /**
     * Kind 7 reads the URL from one fragment type and any other kind from the other. Offline,
     * nothing happens and the message stays visible.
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
     * Marshals the operation data into a fresh writer built from the operation variables and the
     * store's adapters. The fields are normalized into records and each record is merged into the
     * cache without headers. Returns the union of keys the merges report, in merge order.
     */
    override fun execute(input: Any?): Any? {
        val operation = this.target as GraphOperation
        val variables = operation.variables()
        val store = this.state as NormalizedStore
        val adapters = store.adapters
        val cache = store.cache
        val writer = q_2(variables, adapters)
        (this.payload as OperationData).marshaller().marshal(writer)
        val normalizer = RecordNormalizer(store, 0)
        // begin must precede writeFields so that the fields land under this operation.
        normalizer.begin(operation)
        writer.writeFields(writer.target as t0_2, normalizer, writer.state as LinkedHashMap<*, *>)
        val records = normalizer.records()
        val headers = HeaderSet.NONE
        val keys = LinkedHashSet<Any?>()
        for (record in records as Collection<CacheRecord>) {
            keys.addAll(cache.merge(record, headers) as Collection<Any?>)
        }
        return keys
    }

    /**
     * Kinds 18 and 19 resume target, kind 20 resumes state. isActive is checked first because a
     * continuation that is already completed or cancelled must not be resumed again.
     */
    override fun onRequestSuccess(request: ApiRequest, result: Any?) {
        when (this.kind) {
            18 -> {
                val continuation = this.target as CancellableContinuation<Any?>
                val response = result as? ChallengeResponse
                if (response != null && continuation.isActive) {
                    ChallengesRepository.reportSuccess(this.payload as ChallengesRepository, request, this.state as String?)
                    continuation.resumeWith(Result.success(response))
                } else if (continuation.isActive) {
                    // A null result or one of the wrong type fails the continuation instead of
                    // resuming it with a value.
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
                val continuation = this.state as CancellableContinuation<Any?>
                try {
                    val profile = result as? MemberProfile
                    if (profile != null) {
                        // The member id is copied into the mf user id before the profile is saved.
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
            28 -> ThreadUtils.runOnUiThread(CallbackRunnable(26, this, request))
            else -> ThreadUtils.runOnUiThread(TaggedRunnable(6, this, request))
        }
    }

    override var canvas: androidx.compose.ui.graphics.v0_2
        get() = (this.state as androidx.compose.ui.graphics.drawscope.b_2).drawParams.canvas
        set(value) {
            (this.state as androidx.compose.ui.graphics.drawscope.b_2).drawParams.canvas = value
        }

    override var density: DensityScale
        get() = (this.state as androidx.compose.ui.graphics.drawscope.b_2).drawParams.density
        set(value) {
            (this.state as androidx.compose.ui.graphics.drawscope.b_2).drawParams.density = value
        }

    override var graphicsLayer: androidx.compose.ui.graphics.layer.h_2?
        get() = this.payload as androidx.compose.ui.graphics.layer.h_2?
        set(value) {
            this.payload = value
        }

    override var layoutDirection: LayoutOrientation
        get() = (this.state as androidx.compose.ui.graphics.drawscope.b_2).drawParams.layoutDirection
        set(value) {
            (this.state as androidx.compose.ui.graphics.drawscope.b_2).drawParams.layoutDirection = value
        }

    override val transform: androidx.compose.ui.graphics.drawscope.j_2
        get() = this.target as DelegateTransform

    fun headLeaf(node: LeafNode, depth: Int) {
        node.writeHead(this.payload as Accumulator, this.state as OutputSettings)
    }

    /**
     * The exact class is compared, so a TextNode subclass goes through the element or leaf path
     * instead.
     */
    override fun head(node: Node, depth: Int) {
        if (node.javaClass == TextNode::class.java) {
            headText(node as TextNode, 0, depth)
            return
        }
        if (node is Element) {
            headElement(node, depth)
            return
        }
        headLeaf(node as LeafNode, depth)
    }

    /**
     * Only elements write a closing part.
     */
    override fun tail(node: Node, depth: Int) {
        if (node is Element) {
            tailElement(node, depth)
        }
    }

    fun tailElement(element: Element, depth: Int) {
        element.writeTail(this.payload as Accumulator, this.state as OutputSettings)
    }

    fun headText(node: TextNode, flags: Int, depth: Int) {
        // Bit 1 of the flags is always set for text nodes.
        Escaper.escape(this.payload as Accumulator, node.text(), this.state as OutputSettings, flags or 1)
    }

    fun appendRawByte(c: Char) {
        (this.target as StringBuilder).append((c.code and 0xff).toChar())
    }

    /** Switches the charset used for the following bytes to the one named by an ECI value. */
    @Throws(com.google.zxing.FormatException::class)
    fun setEci(value: Int) {
        // Pending bytes must be decoded with the charset in force when they arrived, so the flush
        // comes before the switch. An unknown ECI value throws after the flush and leaves the
        // previous charset in place.
        flushSegment()
        val eci = EciCharset.getCharacterSetECIByValue(value) ?: throw com.google.zxing.FormatException.getFormatInstance()
        this.state = eci.charset
    }

    /**
     * Error goes to payload, start to target and success to state.
     */
    override fun onError(request: coil3.s_2) {
        (this.payload as ArgCallback).invoke(request)
    }

    override fun onStart(request: coil3.s_2) {
        (this.target as ArgCallback).invoke(request)
    }

    override fun onSuccess(request: coil3.s_2) {
        (this.state as ArgCallback).invoke(request)
    }

    /** Decodes the pending Latin-1 bytes with the current charset and appends them to the result. */
    fun flushSegment() {
        // Only the Latin-1 branch can hand the pending builder over as is, because each of its
        // chars already is one byte. The first segment becomes the result builder itself and a
        // fresh buffer replaces it. An empty buffer leaves everything unchanged in both branches.
        val charset = this.state as Charset
        val latin1 = StandardCharsets.ISO_8859_1
        if (charset == latin1) {
            if ((this.target as StringBuilder).length > 0) {
                val result = this.payload as StringBuilder?
                if (result == null) {
                    this.payload = this.target as StringBuilder
                    this.target = StringBuilder()
                    return
                }
                result.append(this.target as StringBuilder)
                this.target = StringBuilder()
                return
            }
        } else if ((this.target as StringBuilder).length > 0) {
            // Re-encoding as ISO-8859-1 recovers the exact bytes, since appendRawByte keeps every
            // char below 256. For example, pending chars 0xC3 0xA9 decoded with UTF-8 give one
            // "é".
            val bytes = (this.target as StringBuilder).toString().toByteArray(latin1)
            this.target = StringBuilder()
            val result = this.payload as StringBuilder?
            if (result == null) {
                // The first decoded segment starts the result; later ones are appended to it.
                this.payload = StringBuilder(String(bytes, this.state as Charset))
                return
            }
            result.append(String(bytes, this.state as Charset))
        }
    }

    /**
     * The failure is reported before the continuation is resumed. The message falls back from the
     * user message to the detail message to a fixed text.
     */
    override fun onRequestError(request: ApiRequest, error: ApiException) {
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
                // Kind 20 clears the sync state before logging and resuming.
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
            28 -> ThreadUtils.runOnUiThread(ErrorRunnable(this, error, request, 1))
            else -> ThreadUtils.runOnUiThread(ErrorRunnable(this, error, request, 5))
        }
    }

    /** File in the app's private lib folder that the native library is copied to when it must be re-linked. */
    fun workaroundLibFile(context: Context, version: String?): File {
        // On Android the mapped name has the form lib<name>.so. A version adds a suffix: "1.2"
        // gives "lib<name>.so.1.2". A null or empty version gives no suffix.
        val libName = System.mapLibraryName("realm-jni")
        if (version != null && version.length != 0) {
            return File(context.getDir("lib", 0), "$libName.$version")
        }
        return File(context.getDir("lib", 0), libName)
    }

    override fun toString(): String {
        return when (this.kind) {
            14 -> {
                val builder = StringBuilder("[ClassStack (self-refs: ")
                val selfRefs = this.state as ArrayList<*>?
                builder.append(if (selfRefs == null) "0" else selfRefs.size.toString())
                builder.append(')')
                // Walks the target chain outward from this, for example "[ClassStack (self-refs:
                // 0) A B]". Every frame's payload must be a Class.
                var frame: q_2? = this
                while (frame != null) {
                    builder.append(' ')
                    builder.append((frame.payload as Class<*>).name)
                    frame = frame.target as q_2?
                }
                builder.append(']').toString()
            }
            // Flushes first so bytes still pending are included. This means reading the text also
            // empties the buffer. With nothing decoded the result is "".
            26 -> {
                flushSegment()
                val result = this.payload as StringBuilder?
                result?.toString() ?: ""
            }
            else -> super.toString()
        }
    }

    /**
     * Writes a newline, then depth × indentAmount spaces, capped at maxPaddingWidth unless that is
     * -1. For example, depth 3 and indent 2 give 6 spaces. Depth 30 and indent 2 with a cap of 30
     * give 30 spaces.
     */
    fun indent(depth: Int) {
        val accum = (this.payload as Accumulator).append('\n')
        val settings = this.state as OutputSettings
        var width = depth * settings.indentAmount
        val maxWidth = settings.maxPaddingWidth
        Validate.isTrue("width must be >= 0", width >= 0)
        Validate.isTrue(maxWidth >= -1)
        if (maxWidth != -1) {
            width = Math.min(width, maxWidth)
        }
        val cached = Paddings.cached
        val padding: String
        // Widths 0 to 20 come from the cache, so it must hold at least 21 entries; wider padding
        // is built each time.
        if (width < 21) {
            padding = cached[width]
        } else {
            val chars = CharArray(width)
            for (i in 0 until width) {
                chars[i] = ' '
            }
            padding = String(chars)
        }
        accum.appendString(padding)
    }

    /** Loads the native library, extracting it from the APK into the lib folder when the normal load fails. */
    fun loadLibrary(context: Context, version: String?) {
        // Names loaded by this holder; a repeat call returns without touching the file system.
        val loaded = this.target as HashSet<String>
        if (loaded.contains("realm-jni")) {
            debugLog("%s already loaded previously!", "realm-jni")
            return
        }
        try {
            // The normal load is tried first; re-linking happens only on UnsatisfiedLinkError.
            System.loadLibrary("realm-jni")
            loaded.add("realm-jni")
            debugLog("%s (%s) was loaded normally!", "realm-jni", version)
            return
        } catch (e: UnsatisfiedLinkError) {
            debugLog("Loading the library normally failed: %s", Log.getStackTraceString(e))
            debugLog("%s (%s) was not loaded normally, re-linking...", "realm-jni", version)
            // A copy already present in the lib folder is loaded without being extracted again.
            val file = workaroundLibFile(context, version)
            if (!file.exists()) {
                val dir = context.getDir("lib", 0)
                val current = workaroundLibFile(context, version)
                val libName = System.mapLibraryName("realm-jni")
                // Remove copies left by other versions
                val stale = dir.listFiles(LibraryFileFilter(libName))
                if (stale != null) {
                    for (old in stale) {
                        if (old.absolutePath != current.absolutePath) {
                            old.delete()
                        }
                    }
                }
                // When SUPPORTED_ABIS is empty, falls back to CPU_ABI, plus CPU_ABI2 when that is
                // set.
                var abis: Array<String> = Build.SUPPORTED_ABIS
                if (abis.size <= 0) {
                    val secondaryAbi = Build.CPU_ABI2
                    abis = if (secondaryAbi != null && secondaryAbi.length != 0) {
                        arrayOf(Build.CPU_ABI, secondaryAbi)
                    } else {
                        arrayOf(Build.CPU_ABI)
                    }
                }
                val mappedName = System.mapLibraryName("realm-jni")
                var found: KindedPair? = null
                try {
                    found = LibraryExtractor.findLibrary(context, abis, mappedName)
                    if (found == null) {
                        // If listing the APK's libraries fails, the error text is reported in
                        // place of the list.
                        val available: Array<String> = try {
                            LibraryExtractor.listSupported(context, mappedName)
                        } catch (listError: Exception) {
                            arrayOf(listError.toString())
                        }
                        throw MissingLibraryException("Could not find '" + mappedName + "'. Looked for: "
                            + Arrays.toString(abis) + ", but only found: " + Arrays.toString(available) + ".")
                    }
                    val zip = found.first as ZipFile
                    var attempts = 0
                    // Up to 5 tries. Failing to create the file, an IOException while copying, or
                    // a length mismatch each start the next try.
                    while (attempts++ < 5) {
                        debugLog("Found %s! Extracting...", mappedName)
                        try {
                            if (!file.exists() && !file.createNewFile()) {
                                continue
                            }
                        } catch (createError: IOException) {
                            continue
                        }
                        var input: InputStream? = null
                        var output: FileOutputStream? = null
                        var copied = false
                        try {
                            input = zip.getInputStream(found.second as ZipEntry)
                            output = FileOutputStream(file)
                            val buffer = ByteArray(4096)
                            var written = 0L
                            while (true) {
                                val read = input.read(buffer)
                                if (read == -1) {
                                    break
                                }
                                output.write(buffer, 0, read)
                                written += read.toLong()
                            }
                            output.flush()
                            // Syncs to disk before the written count is compared with the file
                            // length and the file is loaded.
                            output.fd.sync()
                            copied = written == file.length()
                        } catch (copyError: IOException) {
                            // retried below
                        } finally {
                            LibraryExtractor.closeQuietly(input)
                            LibraryExtractor.closeQuietly(output)
                        }
                        if (copied) {
                            // Readable and executable by everyone, writable by the owner only.
                            file.setReadable(true, false)
                            file.setExecutable(true, false)
                            file.setWritable(true)
                            break
                        }
                    }
                } finally {
                    // The zip is closed whether extraction succeeded or threw.
                    if (found != null) {
                        try {
                            (found.first as ZipFile).close()
                        } catch (closeError: IOException) {
                        }
                    }
                }
            }
            // Reached both after extraction and when the copy already existed; loads by absolute
            // path.
            System.load(file.absolutePath)
            loaded.add("realm-jni")
            debugLog("%s (%s) was re-linked!", "realm-jni", version)
        }
    }

    /**
     * values hold FieldValue wrappers and unwrapped holds the same entries as plain data; both are
     * read by the same key. Each field is bracketed by enterField/exitField, and the normalizer
     * must already have begun the operation.
     */
    fun writeFields(variables: t0_2, normalizer: RecordNormalizer, values: Map<*, *>) {
        val unwrapped = unwrapMap(values)
        for (key in values.keys) {
            val name = key as String?
            val fieldValue = values[name] as FieldValue
            val plain = unwrapped[name]
            val field = fieldValue.field
            val value = fieldValue.value
            normalizer.enterField(field, variables)
            when (field.a as FieldType) {
                FieldType.OBJECT -> {
                    val objectMap = plain as Map<*, *>?
                    normalizer.enterObject(field, com.apollographql.apollo.api.internal.d_2.e(objectMap))
                    // A null object still gets enterObject/exitObject around the null.
                    if (value == null) {
                        normalizer.writeNull()
                    } else {
                        writeFields(this.target as t0_2, normalizer, value as Map<*, *>)
                    }
                    normalizer.exitObject(com.apollographql.apollo.api.internal.d_2.e(objectMap))
                }
                FieldType.LIST -> writeListValues(field, value as List<*>?, plain as List<*>?, normalizer)
                else -> {
                    if (plain == null) {
                        normalizer.writeNull()
                    } else {
                        normalizer.writeScalar(plain)
                    }
                }
            }
            normalizer.exitField(field, variables)
        }
    }

    /**
     * A null list writes a single null with no element brackets and no exitList. Otherwise
     * plainValues must be non-null and hold an entry at every index of values, or the !! throws.
     */
    fun writeListValues(field: c_2, values: List<*>?, plainValues: List<*>?, normalizer: RecordNormalizer) {
        if (values == null) {
            normalizer.writeNull()
            return
        }
        for (i in values.indices) {
            normalizer.enterElement(i)
            val item = values[i]
            if (item is Map<*, *>) {
                normalizer.enterObject(field, com.apollographql.apollo.api.internal.d_2.e(plainValues!![i] as Map<*, *>?))
                writeFields(this.target as t0_2, normalizer, item)
                normalizer.exitObject(com.apollographql.apollo.api.internal.d_2.e(plainValues[i] as Map<*, *>?))
            } else if (item is List<*>) {
                writeListValues(field, item, plainValues!![i] as List<*>?, normalizer)
            } else {
                normalizer.writeScalar(plainValues!![i])
            }
            normalizer.exitElement()
        }
        normalizer.exitList(plainValues)
    }

    companion object {
        /** Largest artwork size in pixels; computed once from 320dp. */
        @JvmField
        var maxBitmapSize: Int = 0

        @JvmField
        var q: q_2? = null

        /**
         * Maps inside a list must hold FieldValue entries as well, since they go through
         * unwrapMap.
         */
        @JvmStatic
        fun unwrapList(list: List<*>): ArrayList<Any?> {
            val result = ArrayList<Any?>()
            for (item in list) {
                if (item is Map<*, *>) {
                    result.add(unwrapMap(item))
                    continue
                }
                if (item is List<*>) {
                    result.add(unwrapList(item))
                    continue
                }
                result.add(item)
            }
            return result
        }

        @JvmStatic
        @JvmName("D")
        fun logLocationEvent(context: Context, eventType: String?, latitude: Double, longitude: Double, accuracy: Float?, duration: Long) {
            val builder = (context as BaseActivity).createEventBuilder()
            builder.putValue(eventType, "eventType")
            builder.putValue(null, "sourceId")
            // Coordinates are sent only for the success event, compared by reference. A zero
            // duration and a null accuracy are left out.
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

        @JvmStatic
        fun checkMandatory(field: c_2, value: Any?) {
            // null is accepted only when field.b is true; otherwise it throws naming the field.
            if (!field.b && value == null) {
                throw NullPointerException("Mandatory response field `" + (field.c as String?) + "` resolved with null value")
            }
        }

        /**
         * Sets this class's loader so parcelables in the bundle can be read; null is ignored.
         */
        @JvmStatic
        fun ensureClassLoader(bundle: Bundle?) {
            if (bundle != null) {
                bundle.classLoader = q_2::class.java.classLoader
            }
        }

        /**
         * Locale.US keeps the formatting independent of the device locale.
         */
        @JvmStatic
        fun debugLog(format: String, vararg args: Any?) {
            String.format(Locale.US, format, *args)
        }

        /**
         * Every value must be a FieldValue, or the cast throws. Null values stay as keys and
         * insertion order is kept.
         */
        @JvmStatic
        fun unwrapMap(map: Map<*, *>): LinkedHashMap<String?, Any?> {
            val result = LinkedHashMap<String?, Any?>()
            for (entry in map.entries) {
                val key = entry.key as String?
                val value = (entry.value as FieldValue).value
                if (value == null) {
                    result[key] = null
                    continue
                }
                if (value is Map<*, *>) {
                    result[key] = unwrapMap(value)
                    continue
                }
                if (value is List<*>) {
                    result[key] = unwrapList(value)
                    continue
                }
                result[key] = value
            }
            return result
        }
    }
}
