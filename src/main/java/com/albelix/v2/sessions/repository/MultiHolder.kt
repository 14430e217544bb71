package com.albelix.v2.sessions.repository

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.RemoteException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.compose.runtime.q2_2
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewpager.widget.ViewPager

import api.ApiCall
import api.ApiCallback
import api.ApiError

import binder.BinderProxy

import androidx.viewbinding.ViewBinding

import cache.CacheHeaders

import cachewrites.WriteOperation

import cast.DeviceConnection

import castapi.CastClientImpl
import castapi.CastDeviceService
import castapi.NamespaceRules

import com.apollographql.apollo.api.internal.Utils
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.cast.zzc
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.albelix.IAP.IapWebviewController
import com.albelix.courses.ActivityHolder
import com.albelix.mfClass.CallbackTask
import com.albelix.mfClass.model.MFScheduleItem
import com.albelix.myfitapplib.ActivityWebView
import com.albelix.myfitapplib.SSOActivityWebView
import com.albelix.odysseyhealthclubs.R
import com.albelix.trainer.CockpitWebViewActivity
import com.albelix.utils.ResultHandler
import com.albelix.utils.UiTask
import com.albelix.v2.sessions.model.SessionModel
import com.albelix.videoPlayer.PlayerActionListener
import com.albelix.videoPlayer.UiAction
import com.albelix.videoPlayer.VideoPlayerActivity
import com.albelix.views.MFToolbar

import com.google.android.gms.common.internal.Preconditions
import common.RemoteClient

import com.google.android.gms.maps.model.RuntimeRemoteException

import holders.DelegateHolder

import hosts.WebActivityRef

import imaging.BitmapCallback
import imaging.ImageTask

import json.TokenReader
import json.TokenType
import json.ValueReader

import kotlinx.coroutines.CancellableContinuation

import mapdelegates.MapDelegate
import mapdelegates.UiSettingsDelegate

import maplisteners.MapListener
import maplisteners.MapListenerStub

import mapsinternal.MarkerDelegateStub
import mapsinternal.ParcelWriter

import markers.AdvancedMapMarker
import markers.MapMarker
import markers.MarkerSpec

import com.google.android.material.internal.ViewUtils
import com.google.android.material.internal.ViewUtils.RelativePadding

import reedsolomon.GaloisField
import reedsolomon.GaloisPolynomial

import registry.RegistryEntry

import com.google.android.gms.common.api.internal.RemoteCall

import requests.Request
import requests.RequestListener

import results.CompletionListener

import runnables.ResultTask

import schedule.ScheduleResponse

import screens.BaseScreen

import shared.PurchaseInfo
import shared.PurchaseListener
import shared.WebViewHost

import solver.GoalRow
import solver.Variable

import store.RecordStore
import store.StoreOperation

import androidx.viewbinding.ViewBindings

import wrappers.ValueWrapper

import writers.FieldWriter
import writers.ListMarshaller
import writers.ListWriter
import writers.ObjectMarshaller

import java.util.ArrayList
import java.util.Comparator
import java.util.HashMap
import java.util.Locale
import java.util.TreeMap
import java.util.concurrent.atomic.AtomicReference

/**
 * Holds two values, [first] and [second], whose meaning depends on [kind].
 */
class MultiHolder : RequestListener, PlayerActionListener, PurchaseListener, CompletionListener, ResultHandler,
    ApiCallback, ViewBinding, OnApplyWindowInsetsListener, StoreOperation, ValueReader, FieldWriter, ListWriter,
    BitmapCallback, RemoteCall<Any, Any> {

    val kind: Int
    var first: Any? = null
    var second: Any? = null

    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    constructor(kind: Int, second: Any?, first: Any?, flag: Boolean) {
        this.kind = kind
        this.second = second
        this.first = first
    }

    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(delegate: MapDelegate) {
        kind = 29
        HashMap<Any?, Any?>()
        HashMap<Any?, Any?>()
        Preconditions.checkNotNull(delegate)
        first = delegate
    }

    constructor(wrapper: ValueWrapper?) {
        kind = 23
        first = wrapper?.value
    }

    /**
     * Kind 12 sets up the key list and key-to-list map used by forKey and getResourceClasses.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            12 -> {
                first = ArrayList<String>()
                second = HashMap<String, MutableList<Any?>>()
            }
            else -> {
                first = AtomicReference<Any?>()
                second = androidx.collection.ArrayMap<Any?, Any?>(0)
            }
        }
    }

    /**
     * The generator cache starts with the constant polynomial 1 at index 0 (degree 0), which
     * encode extends as needed.
     */
    constructor(field: GaloisField) {
        kind = 25
        first = field
        val list = ArrayList<GaloisPolynomial>()
        second = list
        list.add(GaloisPolynomial(field, intArrayOf(1)))
    }

    constructor(goalRow: GoalRow) {
        kind = 28
        second = goalRow
    }

    constructor(rootView: LinearLayout, backButton: ImageView, deleteButton: ImageView) {
        kind = 13
        first = rootView
        second = backButton
    }

    /**
     * Kind 21 collects fields into a TreeMap ordered by the comparator. Other kinds collect array
     * items into a list.
     */
    constructor(comparator: Comparator<String>, kind: Int) {
        this.kind = kind
        when (kind) {
            21 -> {
                Utils.checkNotNull(comparator, "fieldNameComparator == null")
                first = comparator
                second = TreeMap<String, Any?>(comparator)
            }
            else -> {
                second = ArrayList<Any?>()
                first = comparator
            }
        }
    }

    constructor(pager: ViewPager) {
        kind = 16
        second = pager
        first = Rect()
    }

    override fun getRoot(): View {
        // Kind 13 keeps a LinearLayout root. Every other kind is expected to keep an MFToolbar in
        // first.
        return when(kind){
            13 -> first as LinearLayout
            else ->  {
                first as MFToolbar
            }
        }
    }

    companion object {

        @JvmStatic
        fun inflateAccounts(inflater: LayoutInflater): MultiHolder {
            // Inflated without attaching to a parent. Required children are checked in order, and
            // the first missing one is reported by resource name in a NullPointerException.
            val root = inflater.inflate(R.layout.activity_accounts, null, false)
            val _id: Int
            val backButton = ViewBindings.findChildViewById(root, R.id.backButton) as ImageView?
            if (backButton != null) {
                val backButtonContainer = ViewBindings.findChildViewById(root, R.id.backButtonContainer) as LinearLayout?
                if (backButtonContainer != null) {
                    val deleteButton = ViewBindings.findChildViewById(root, R.id.deleteButton) as ImageView?
                    if (deleteButton != null) {
                        val fragmentContainer = ViewBindings.findChildViewById(root, R.id.fragment_container) as FrameLayout?
                        if (fragmentContainer != null) {
                            val header = ViewBindings.findChildViewById(root, R.id.header) as TextView?
                            if (header != null) {
                                val rootView = root as LinearLayout
                                return MultiHolder(rootView, backButton, deleteButton)
                            } else {
                                _id = R.id.header
                            }
                        } else {
                            _id = R.id.fragment_container
                        }
                    } else {
                        _id = R.id.deleteButton
                    }
                } else {
                    _id = R.id.backButtonContainer
                }
            } else {
                _id = R.id.backButton
            }
            throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(_id)))
        }


        @JvmStatic
        fun bindSpinnerToolbar(rootView: View): MultiHolder {

            val _id: Int
            val spinner = ViewBindings.findChildViewById(rootView, R.id.spinner_nav) as Spinner?
            if (spinner != null) {
                val spinnerWrapper = ViewBindings.findChildViewById(rootView, R.id.spinner_wrapper) as RelativeLayout?
                if (spinnerWrapper != null) {
                    val mfToolbar = rootView as MFToolbar

                    // The root is itself the toolbar, so it fills both slots. getRoot returns it
                    // through the non-13 branch.
                    return MultiHolder(14,mfToolbar,mfToolbar)
                } else {
                    _id = R.id.spinner_wrapper
                }
            } else {
                _id = R.id.spinner_nav
            }
            throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(_id)))
        }



        /**
         * Builds the Cast category string. It always has the same slash-separated fields: the
         * application ID, then the namespaces, then an empty field, then ALLOW_IPV6. A missing
         * value leaves its field empty rather than dropping it. For example, ID "abc1" with no
         * namespaces gives "com.google.android.gms.cast.CATEGORY_CAST/ABC1///ALLOW_IPV6", and
         * neither value gives "...CATEGORY_CAST////ALLOW_IPV6".
         */
        @JvmStatic
        fun buildCastCategory(returnHolder: MultiHolder): String {
            val category = StringBuilder("com.google.android.gms.cast.CATEGORY_CAST")
            val applicationId = returnHolder.first as String?
            if (applicationId != null) {
                // Locale.ROOT keeps the uppercasing the same on every device locale, so the hex
                // check below can't be upset by locale-specific case rules.
                val applicationIdLc = applicationId.uppercase(Locale.ROOT)
                // Only hex digits pass. An empty ID fails too, because the pattern needs at least
                // one character.
                if (applicationIdLc.matches("[A-F0-9]+".toRegex())) {
                    category.append("/").append(applicationIdLc)
                } else {
                    throw IllegalArgumentException("Invalid application ID: $applicationId")
                }
            }
            val namespaces = returnHolder.second as Collection<String>?
            var useLeadingComma = false
            if (namespaces != null) {
                // A null collection leaves the namespace field empty, but a non-null empty one is
                // rejected.
                if (namespaces.isEmpty()) {
                    throw IllegalArgumentException("Must specify at least one namespace")
                }
                useLeadingComma = applicationId != null
                if (!useLeadingComma) {
                    category.append("/")
                }
                category.append("/")
                var useDelimiter = true
                for (namespace in namespaces) {
                    var sanitizedNamespace: String = namespace
                    com.google.android.gms.cast.internal.CastUtils.throwIfInvalidNamespace(sanitizedNamespace)
                    // Namespaces are separated by commas, with no comma before the first.
                    if (!useDelimiter) {
                        category.append(",")
                    }
                    // Characters outside the safe set are percent-encoded as four hex digits
                    if (!NamespaceRules.SAFE_PATTERN.matcher(sanitizedNamespace).matches()) {
                        val builder = StringBuilder(
                            sanitizedNamespace.length
                        )
                        for (i in sanitizedNamespace.indices) {
                            val c = sanitizedNamespace[i]
                            if (c in 'A'..'Z' || c in 'a'..'z' || c in '0'..'9' || c == '_' || c == '-' || c == '.' || c == ':') {
                                builder.append(c)
                            } else {
                                // Writes '%' and four lowercase hex digits of the UTF-16 code
                                // unit, so a space becomes "%0020" and '/' becomes "%002f". Four
                                // digits always fit, because a Char is at most 0xFFFF.
                                builder.append(String.format("%%%04x", c.code))
                            }
                        }
                        sanitizedNamespace = builder.toString()
                    }
                    category.append(sanitizedNamespace)
                    useDelimiter = false
                }
            } else {
                useLeadingComma = applicationId != null
            }
            if (!useLeadingComma && namespaces == null) {
                category.append("/")
            }
            if (namespaces == null) {
                category.append("/")
            }
            category.append("//ALLOW_IPV6")
            return category.toString()
        }
    }

    override fun onResult(status: ApiCall?, res: Any?) {
        (second as SSOActivityWebView).runOnUiThread(UiAction(19, this, res))
    }

    override fun onError(status: ApiCall?, err: ApiError?) {
        (second as SSOActivityWebView).runOnUiThread(UiAction(20, this, err))
    }

    override fun createLayoutParams(): ViewGroup.LayoutParams {
        // Width is always MATCH_PARENT. Only the height follows the button's stored layout height.
        val layoutHeight = (second as ExtendedFloatingActionButton).S
        return ViewGroup.LayoutParams(
            /* width = */ ViewGroup.LayoutParams.MATCH_PARENT,
            /* height = */
            if (layoutHeight == 0) { // no height was set, fall back to wrap content
                ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                layoutHeight
            }
        )
    }

    /**
     * Height of the extended button; a match-parent height is derived from the parent's size.
     */
    override fun computeHeight(): Int {
        // For MATCH_PARENT, the height is the parent's height minus its vertical padding and this
        // button's vertical margins. For example, 200 - (8 + 8) - (16 + 16) = 152. A parent that
        // wraps its content, or a parent that is not a View, gets the measured height instead,
        // because its size depends on this child.
        val fab: View = (first as sizing.WrapContentSize).button as ExtendedFloatingActionButton
        val extendedFAB = second as ExtendedFloatingActionButton
        val layoutHeight = extendedFAB.S
        if (layoutHeight == ViewGroup.LayoutParams.MATCH_PARENT) {
            if (extendedFAB.getParent() !is View) {
                return fab.measuredHeight
            }
            val container = extendedFAB.getParent() as View
            val containerParams = container.layoutParams
            if (containerParams != null && containerParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                return fab.measuredHeight
            }
            val containerHeight =
                container.paddingBottom + container.paddingTop
            var containerMargins = 0
            if (extendedFAB.layoutParams is ViewGroup.MarginLayoutParams) {
                val margins: ViewGroup.MarginLayoutParams =
                    extendedFAB.layoutParams as ViewGroup.MarginLayoutParams
                containerMargins = margins.topMargin + margins.bottomMargin
            }
            return container.height - containerMargins - containerHeight
        }
        // An explicit positive height is returned as is. Zero and WRAP_CONTENT fall back to the
        // measured height.
        if (layoutHeight != 0 && layoutHeight != ViewGroup.LayoutParams.WRAP_CONTENT) {
            return layoutHeight
        }
        return fab.measuredHeight
    }

    /**
     * Width of the extended button, derived from the parent's size unless the parent wraps its content.
     */
    override fun computeWidth(): Int {
        // Same parent-based calculation as computeHeight, using horizontal padding and margins.
        // There is no explicit-width case, so any parent that does not wrap its content decides
        // the width.
        val fab = first as sizing.WrapContentSize
        val extendedFAB: View = second as ExtendedFloatingActionButton
        return if (extendedFAB.getParent() is View) {
            val container: View = extendedFAB.getParent() as View
            if (container.layoutParams != null && container.layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                return fab.computeWidth()
            }
            val containerWidth = container.paddingRight + container.paddingLeft
            var containerMargins = 0
            if (extendedFAB.layoutParams is ViewGroup.MarginLayoutParams) {
                val margins: ViewGroup.MarginLayoutParams =
                    extendedFAB.layoutParams as ViewGroup.MarginLayoutParams
                containerMargins = margins.leftMargin + margins.rightMargin
            }
            container.width - containerMargins - containerWidth
        } else {
            fab.computeWidth()
        }
    }

    override fun getLabelWidth(): Int {
        return (second as ExtendedFloatingActionButton).L
    }

    override fun getMinHeight(): Int {
        return (second as ExtendedFloatingActionButton).K
    }

    override fun toString(): String {
        return when (kind) {
            28 -> {
                val variable = first as Variable?
                var req = "[ "
                if (variable != null) {
                    for (i in 0 until 9) {
                        req = io.realm.i_2.n(req).append((first as Variable).strengths[i]).append(" ").toString()
                    }
                }
                q2_2.p(req, "] ").append(first as Variable?).toString()
            }
            else -> super.toString()
        }
    }

    override fun applyTo(t: Any?): Any? {
        return (t as RecordStore).merge(
            (first as com.apollographql.apollo.api.internal.Optional<*>).get() as Collection<*>?,
            (second as WriteOperation).headers as CacheHeaders
        )
    }

    override fun putBoolean(key: String?, value: Boolean?) {
        (second as TreeMap<String?, Any?>).put(key, value)
    }

    override fun putInteger(value: Int?, key: String?) {
        (second as TreeMap<String?, Any?>).put(key, value)
    }

    override fun putString(key: String?, value: String?) {
        (second as TreeMap<String?, Any?>).put(key, value)
    }

    /**
     * A null marshaller still records the key with a null value. Nested objects get a fresh
     * kind-21 holder that shares this comparator, so their keys are sorted the same way.
     */
    override fun putNestedObject(key: String?, objectWriter: ObjectMarshaller?) {
        val nested = second as TreeMap<String?, Any?>
        if (objectWriter == null) {
            nested[key] = null
        } else {
            val dm = MultiHolder(first as Comparator<String>, 21)
            objectWriter.marshal(dm)
            nested[key] = dm.second as TreeMap<*, *>
        }
    }

    override fun putArray(key: String?, arrayWriter: ListMarshaller?) {
        val nested = second as TreeMap<String?, Any?>
        if (arrayWriter == null) {
            nested[key] = null
        } else {
            // Nested arrays are collected by a kind-20 holder into an ArrayList in write order.
            val dm = MultiHolder(first as Comparator<String>, 20)
            arrayWriter.write(dm)
            nested[key] = dm.second as ArrayList<*>
        }
    }

    override fun addObject(objectWriter: ObjectMarshaller) {
        val dm = MultiHolder(first as Comparator<String>, 21)
        objectWriter.marshal(dm)
        (second as ArrayList<Any?>).add(dm.second as TreeMap<*, *>)
    }

    /**
     * Synchronized together with getResourceClasses so keys aren't added during a lookup. Each key
     * is listed once, in first-use order, and gets an empty list the first time it is seen.
     */
    @Synchronized
    fun forKey(key: String): MutableList<Any?> {
        if (!(first as ArrayList<String>).contains(key)) {
            (first as ArrayList<String>).add(key)
        }
        var contents = (second as HashMap<String?, MutableList<Any?>>)[key]
        if (contents == null) {
            contents = ArrayList<Any?>()
            (second as HashMap<String?, MutableList<Any?>>)[key] = contents
        }
        return contents
    }

    /** Collects the resource classes of all registered entries that handle the given pair of classes. */
    @Synchronized
    fun getResourceClasses(dataClass: Class<*>, resourceClass: Class<*>): ArrayList<Class<*>> {
        val list = ArrayList<Class<*>>()
        val keys = first as ArrayList<String>
        val size = keys.size
        var i = 0
        while (i < size) {
            val key = keys[i]
            i++
            val entries = (second as HashMap<String?, List<RegistryEntry>>)[key] ?: continue
            for (entry in entries) {
                if (entry.dataClass.isAssignableFrom(dataClass) && resourceClass.isAssignableFrom(entry.resourceClass)
                    && !list.contains(entry.resourceClass)) {
                    list.add(entry.resourceClass)
                }
            }
        }
        return list
    }

    override fun handleResult(status: Request?, result: ApiError?) {

         when(kind){
            0 -> {
                val coroutine = first as CancellableContinuation<Any?>
                if (coroutine.isActive) {
                    // Prefers the display message, then the plain message, then "Unknown error".
                    val message = if (result != null) result.getDisplayMessage() ?: result.getMessage() else null
                    coroutine.resumeWith(Result.failure(
                        RuntimeException(message ?: "Unknown error")
                    ))
                }
            }
            6 -> {
                ((second as WebViewHost).activity as ActivityWebView).runOnUiThread(UiAction(13, this, result))
            }
            8 -> {
                (second as SSOActivityWebView).runOnUiThread(UiAction(15, this, result))
            }
            else -> {
                (second as CockpitWebViewActivity).runOnUiThread(CallbackTask(this, result, status, 28, false))
            }
        }
    }

    fun fetchBitmapDescriptor(markerOptions: MarkerSpec): MapMarker? {
        return try {
            val delegate: BinderProxy = first as MapDelegate
            val parcel: Parcel = delegate.obtainData()
            ParcelWriter.writeParcelable(parcel, markerOptions)
            val reply: Parcel = delegate.transactAndReadReply(parcel, 11)
            // The reply is recycled once the binder is read. A null binder yields null, and
            // markerType 1 selects AdvancedMapMarker.
            val remote = MarkerDelegateStub.asInterface(reply.readStrongBinder())
            reply.recycle()
            if (remote != null) {
                if (markerOptions.markerType == 1) {
                    AdvancedMapMarker(remote)
                } else {
                    MapMarker(remote)
                }
            } else {
                null
            }
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    /**
     * The settings holder is created once and cached in second, so later calls make no binder
     * transaction. A binder in the same process is used directly, and any other binder is wrapped
     * in a proxy.
     */
    fun getUiSettings(): DelegateHolder {
        try {
            if (second as DelegateHolder? == null) {
                val delegate: BinderProxy = first as MapDelegate
                val parcel: Parcel = delegate.transactAndReadReply(delegate.obtainData(), 25)
                val binder: IBinder? = parcel.readStrongBinder()
                val settings: UiSettingsDelegate?
                if (binder == null) {
                    settings = null
                } else {
                    val local: IInterface? =
                        binder.queryLocalInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate")
                    settings = if (local is UiSettingsDelegate) local
                    else UiSettingsDelegate(binder, "com.google.android.gms.maps.internal.IUiSettingsDelegate", 4)
                }
                parcel.recycle()
                second = DelegateHolder(settings, 18)
            }
            return second as DelegateHolder
        } catch (e1: RemoteException) {
            throw RuntimeRemoteException(e1)
        }
    }

    override fun onComplete(success: Boolean?, error: ApiError?) {
        when (kind) {
            5 -> {
                (((second as CallbackTask).owner as WebActivityRef).activity as ActivityWebView)
                    .runOnUiThread(UiTask(this, 8))
            }
            else -> {
                (second as BaseScreen).getHostActivity().runOnUiThread(ResultTask(this, success, error, 4))
            }
        }
    }

    /**
     * Sends the launch request as a one-way transaction and then registers the completion under
     * connection.lock. The state check throws before anything is sent if the device is not
     * connected.
     */
    override fun accept(client: Any, completion: Any) {
        val connection = first as DeviceConnection
        val applicationId = second as String
        val remoteClient: RemoteClient = client as CastClientImpl
        val taskCompletion = completion as com.google.android.gms.tasks.TaskCompletionSource<*>
        Preconditions.checkState(connection.isConnected(), "Not connected to device")
        val launchSettings = com.google.android.gms.common.api.h_2(-1, -1, 0, true)
        val service: BinderProxy = remoteClient.getService() as CastDeviceService
        val launchRequest = com.google.android.gms.common.api.g_2(launchSettings)
        val parcel: Parcel = service.obtainData()
        parcel.writeString(applicationId)
        zzc.zzc(parcel, launchRequest)
        service.transactOneway(parcel, 5)
        synchronized(connection.lock) {
            // Only one launch may be pending at a time
            if (connection.pendingTask == null) {
                connection.pendingTask = taskCompletion
                return
            }
            val status = Status(2001, null, null)
            taskCompletion.setException(com.google.android.gms.common.api.ApiException(status))
        }
    }

    /** Writes the Reed-Solomon error correction codewords into the last [ecBytes] slots of [toEncode]. */
    fun encode(ecBytes: Int, toEncode: IntArray) {
        val field = first as GaloisField
        if (ecBytes == 0) {
            throw IllegalArgumentException("No error correction bytes")
        }
        // The data occupies the front of the array and the codewords fill the rest. For example,
        // 26 slots with ecBytes 10 leave 16 data slots, and the codewords go into slots 16..25.
        val dataBytes = toEncode.size - ecBytes
        if (dataBytes <= 0) {
            throw IllegalArgumentException("No data bytes provided")
        }
        val generators = second as ArrayList<GaloisPolynomial>
        // generators[d] holds the generator polynomial of degree d. Missing degrees up to ecBytes
        // are built by multiplying in the factor (x + expTable[d - 1 + generatorBase]) and cached
        // for later calls. In this field addition equals subtraction, so the factor's coefficients
        // are [1, exp].
        if (ecBytes >= generators.size) {
            var lastGenerator = io.realm.i_2.g(generators, 1) as GaloisPolynomial
            for (degree in generators.size..ecBytes) {
                val coefficients = IntArray(2)
                coefficients[0] = 1
                val index = degree - 1 + field.generatorBase
                coefficients[1] = field.expTable[index]
                lastGenerator = lastGenerator.multiply(GaloisPolynomial(field, coefficients))
                generators.add(lastGenerator)
            }
        }
        val generator = generators[ecBytes]
        var infoCoefficients = IntArray(dataBytes)
        System.arraycopy(toEncode, 0, infoCoefficients, 0, dataBytes)
        if (dataBytes == 0) {
            throw IllegalArgumentException()
        }
        // Leading zero coefficients are stripped so the polynomial's degree is its true degree.
        // For example, [0, 0, 5, 7] becomes [5, 7], and an all-zero message becomes the single
        // coefficient [0].
        if (dataBytes > 1 && infoCoefficients[0] == 0) {
            var firstNonZero = 1
            while (firstNonZero < dataBytes && infoCoefficients[firstNonZero] == 0) {
                firstNonZero++
            }
            if (firstNonZero == dataBytes) {
                infoCoefficients = intArrayOf(0)
            } else {
                val trimmedLength = dataBytes - firstNonZero
                val trimmed = IntArray(trimmedLength)
                System.arraycopy(infoCoefficients, firstNonZero, trimmed, 0, trimmedLength)
                infoCoefficients = trimmed
            }
        }
        if (ecBytes < 0) {
            throw IllegalArgumentException()
        }
        val length = infoCoefficients.size
        // The extra ecBytes zero slots multiply the message by x^ecBytes. For example, 3
        // coefficients with ecBytes 2 give [a, b, c, 0, 0].
        val shifted = IntArray(length + ecBytes)
        for (j in 0 until length) {
            shifted[j] = field.multiply(infoCoefficients[j], 1)
        }
        var remainder = GaloisPolynomial(field, shifted)
        if (field != generator.field) {
            throw IllegalArgumentException("GenericGFPolys do not have same GenericGF field")
        }
        if (generator.isZero()) {
            throw IllegalArgumentException("Divide by 0")
        }
        var quotient = field.zero
        val inverseLeading = field.inverse(generator.getCoefficient(generator.getDegree()))
        // Polynomial long division by the generator. The loop stops once the remainder's degree is
        // below ecBytes, so the remainder has at most ecBytes coefficients and those become the
        // codewords.
        while (remainder.getDegree() >= generator.getDegree() && !remainder.isZero()) {
            val degreeDifference = remainder.getDegree() - generator.getDegree()
            val scale = field.multiply(remainder.getCoefficient(remainder.getDegree()), inverseLeading)
            val term = generator.multiplyByMonomial(degreeDifference, scale)
            quotient = quotient.addOrSubtract(field.buildMonomial(degreeDifference, scale))
            remainder = remainder.addOrSubtract(term)
        }
        val coefficients = arrayOf(quotient, remainder)[1].coefficients
        // The remainder can be shorter than ecBytes when its top coefficients are zero, and the
        // gap is written as leading zeros. For example, ecBytes 4 and remainder [3, 9] fill the
        // slots with 0, 0, 3, 9.
        val numZeroCoefficients = ecBytes - coefficients.size
        for (j in 0 until numZeroCoefficients) {
            toEncode[dataBytes + j] = 0
        }
        System.arraycopy(coefficients, 0, toEncode, dataBytes + numZeroCoefficients, coefficients.size)
    }


    fun setMuted(isMuted: Boolean) {
        try {
            val delegate: BinderProxy = first as MapDelegate
            val parcel: Parcel = delegate.obtainData()
            // The flag travels as an int, 1 for true and 0 for false.
            parcel.writeInt(if (isMuted) 1 else 0)
            delegate.transactAndReadException(parcel, 22)
        } catch (e1: RemoteException) {
            throw RuntimeRemoteException(e1)
        }
    }

    fun registerCallback(callback: MapListener?) {
        val delegate: BinderProxy = first as MapDelegate
        try {
            val stub = MapListenerStub(callback)
            val parcel: Parcel = delegate.obtainData()
            ParcelWriter.writeStrongInterface(parcel, stub)
            delegate.transactAndReadException(parcel, 30)
        } catch (e1: RemoteException) {
            throw RuntimeRemoteException(e1)
        }
    }

    override fun readValue(coder: DelegateHolder): Any? {
        return when (((first as DelegateHolder).delegate as TokenReader).peek()) {
            TokenType.BEGIN_ARRAY -> {
                (second as DelegateHolder).readList(coder)
            }
            TokenType.BEGIN_OBJECT -> {
                DelegateHolder.readObject(coder)
            }
            else -> {
                coder.readScalar()
            }
        }
    }

    override fun handleEvent(event: Request?, result: Any?) {
        when(kind){
            0 -> {
                val response = result as ScheduleResponse?
                val coroutine = first as CancellableContinuation<Any?>
                // Resumes only an active continuation, so a cancelled caller is never resumed.
                if (response != null && coroutine.isActive) {
                    val list: MutableList<SessionModel> = ArrayList()
                    val flow: MutableList<MFScheduleItem> =
                        response.items as MutableList<MFScheduleItem>
                    // An item whose conversion throws is logged and skipped so the rest of the
                    // list is still delivered. Null results are skipped as well.
                    for (item in flow) {
                        var record: SessionModel? = null
                        try {
                            record = SessionsRepository.toSessionModel(second as SessionsRepository, item)
                        } catch (e1: Exception) {
                            e1.printStackTrace()
                        }
                        if (record != null) {
                            list.add(record)
                        }
                    }
                    coroutine.resumeWith(Result.success(list))
                } else if (coroutine.isActive) {
                    q2_2.y("Empty or invalid response", coroutine)
                }
            }
            6 -> {
                ((second as WebViewHost).activity as ActivityWebView).runOnUiThread(UiTask(this, 10))
            }
            8 -> {
                (second as SSOActivityWebView).runOnUiThread(UiAction(14, this, result))
            }
            else -> {
                (second as CockpitWebViewActivity).runOnUiThread(UiAction(21, this, event))
            }
        }
    }

    override fun openIapWebview(url: PurchaseInfo?) {
        ((second as ActivityHolder).target as VideoPlayerActivity).apply {
            this.hideControles()
            val intent = Intent(this, IapWebviewController::class.java)
            intent.putExtra("url", first as String?)
            // Request code 23 identifies this result when the web view returns.
            startActivityForResult(intent, 23)
        }
    }

    override fun finishPlayback() {
        ((second as ActivityHolder).target as VideoPlayerActivity).apply {
            // Controls are hidden before the exit animation starts.
            this.hideControles()
            this.animateExitAndFinish()
        }
    }



    /**
     * The bitmap is stored and the holder set as the task result before complete() is called, so
     * completion sees the result.
     */
    override fun setBitmap(bitmap: Bitmap?) {
        val holder = first as MultiHolder
        holder.second = bitmap
        val task = second as ImageTask
        task.result = holder
        task.complete()
    }


    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
       return when(kind) {
           // Every child gets the same insets instead of stopping at the first one that consumes
           // them. Each side ends up as the smallest value any child left. For example, left
           // insets of 24 and 0 from two children give 0.
           16 -> {
               val pager: ViewGroup = second as ViewPager
               var dispatchedInsets = ViewCompat.onApplyWindowInsets(v, insets)

               if (!dispatchedInsets.isConsumed) {
                   // This Rect is reused on every call and reset from the incoming insets before
                   // the children are visited.
                   val consumedBounds = first as Rect
                   consumedBounds.left = dispatchedInsets.systemWindowInsetLeft
                   consumedBounds.top = dispatchedInsets.systemWindowInsetTop
                   consumedBounds.right = dispatchedInsets.systemWindowInsetRight
                   consumedBounds.bottom = dispatchedInsets.systemWindowInsetBottom

                   // Keep the smallest inset each child consumed
                   for (i in 0 until pager.childCount) {
                       val childInsets = ViewCompat.dispatchApplyWindowInsets(pager.getChildAt(i), dispatchedInsets)
                       consumedBounds.left = Math.min(childInsets.systemWindowInsetLeft, consumedBounds.left)
                       consumedBounds.top = Math.min(childInsets.systemWindowInsetTop, consumedBounds.top)
                       consumedBounds.right = Math.min(childInsets.systemWindowInsetRight, consumedBounds.right)
                       consumedBounds.bottom = Math.min(childInsets.systemWindowInsetBottom, consumedBounds.bottom)
                   }
                   dispatchedInsets = dispatchedInsets.replaceSystemWindowInsets(
                       consumedBounds.left,
                       consumedBounds.top,
                       consumedBounds.right,
                       consumedBounds.bottom
                   )
               }

              dispatchedInsets
           }
           else -> {
               val responder = first as ViewUtils.OnApplyWindowInsetsListener
               val padding = second as RelativePadding
               // Passes a copy so the listener can change the padding without altering the stored
               // snapshot.
               val paddingForView: RelativePadding = RelativePadding(padding)
               paddingForView.start = padding.start
               paddingForView.top = padding.top
               paddingForView.end = padding.end
               paddingForView.bottom = padding.bottom
               responder.onApplyWindowInsets(v, insets, paddingForView)
           }
       }
    }

}
