/*
 * Plays many unrelated roles, chosen by the integer kind set at construction: view binding for two
 * layouts, a sorted map or list writer for nested field data, a GoogleMap wrapper, a window-insets
 * listener, a bitmap callback, and network callbacks that move results onto an activity's UI
 * thread. Each constructor fills first and second with the objects its kind needs, and each
 * override casts them back to those types. A method called on a holder of another kind therefore
 * throws at the cast. Writer kinds 21 and 20 recurse: nested objects and arrays build child
 * holders that share the parent's comparator, let a marshaller fill them, then store the child's
 * map or list.
 */
package com.albelix.v2.sessions.repository

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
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
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import app.core.ApiRequest as Request
import app.core.RequestCallbacks
import app.network.ApiException as ApiError
import app.network.BaseRequest as ApiCall
import app.network.RequestContext as ApiCallback
import app.sync.ApiResultTask as ResultTask
import app.tasks.MultiModeWebViewClient as WebViewHost

import androidx.viewbinding.ViewBinding

import com.albelix.IAP.IapWebviewController
import com.albelix.courses.LogoutTask as ActivityHolder
import com.albelix.mfClass.MfActionRunnable as CallbackTask
import com.albelix.mfClass.model.MFScheduleItem
import com.albelix.myfitapplib.ActivityWebView
import com.albelix.myfitapplib.SSOActivityWebView
import com.albelix.odysseyhealthclubs.R
import com.albelix.trainer.CockpitWebViewActivity
import com.albelix.utils.ResultCallback as CompletionListener
import com.albelix.utils.TaskRunnable as UiTask
import com.albelix.v2.sessions.model.SessionModel
import com.albelix.videoPlayer.CallbackRunnable as UiAction
import com.albelix.videoPlayer.PlayerActionListener
import com.albelix.videoPlayer.VideoPlayerActivity
import com.albelix.views.MFToolbar

import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.UiSettings

import imaging.BitmapCallback
import imaging.ImageTask

import kotlinx.coroutines.CancellableContinuation

import com.google.android.material.internal.ViewUtils
import com.google.android.material.internal.ViewUtils.RelativePadding

import schedule.ScheduleResponse

import shared.PurchaseListener

import androidx.viewbinding.ViewBindings

import web.WebLoginCallback as WebActivityRef

import writers.FieldWriter
import writers.ListMarshaller
import writers.ListWriter
import writers.ObjectMarshaller

import java.util.ArrayList
import java.util.Comparator
import java.util.Objects
import java.util.TreeMap
import java.util.concurrent.atomic.AtomicReference

/**
 * Holds two values, [first] and [second], whose meaning depends on [kind].
 */
class MultiHolder : RequestCallbacks, PlayerActionListener, PurchaseListener, CompletionListener,
    ApiCallback, ViewBinding, OnApplyWindowInsetsListener, FieldWriter, ListWriter,
    BitmapCallback {

    /**
     * Selects which branch each method takes and so which types first and second must hold.
     */
    @JvmField
    val kind: Int
    /**
     * The primary payload, whose type depends on kind, such as a map, root view, comparator,
     * continuation, Rect or listener.
     */
    @JvmField
    var first: Any? = null
    /**
     * The secondary payload: the sorted map or list being written, a host activity, a pager or a
     * padding snapshot, depending on kind.
     */
    @JvmField
    var second: Any? = null

    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * Same as the three-value constructor but with second given before first; flag is not stored.
     */
    constructor(kind: Int, second: Any?, first: Any?, flag: Boolean) {
        this.kind = kind
        this.second = second
        this.first = first
    }

    /**
     * Leaves first and second null, so the caller must set them before any method that casts them
     * is called.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Kind 29 wraps a map; checkNotNull rejects a null map before it is stored, so the map methods
     * never see null.
     */
    constructor(map: GoogleMap) {
        kind = 29
        Preconditions.checkNotNull(map)
        first = map
    }

    /**
     * Starts first as an empty AtomicReference and second as an ArrayMap with initial capacity 0.
     */
    constructor(kind: Int) {
        this.kind = kind
        first = AtomicReference<Any?>()
        second = androidx.collection.ArrayMap<Any?, Any?>(0)
    }

    /**
     * Kind 13 keeps the root layout and back button; getRoot returns first for this kind.
     */
    constructor(rootView: LinearLayout, backButton: ImageView, deleteButton: ImageView) {
        kind = 13
        first = rootView
        second = backButton
    }

    /**
     * Kind 21 builds an object writer whose TreeMap orders keys by the comparator, and a null
     * comparator fails with a named message; any other kind builds a list writer, keeping the
     * comparator so objects added to it are sorted the same way.
     */
    constructor(comparator: Comparator<String>, kind: Int) {
        this.kind = kind
        when (kind) {
            21 -> {
                Objects.requireNonNull(comparator, "fieldNameComparator == null")
                first = comparator
                second = TreeMap<String, Any?>(comparator)
            }
            else -> {
                second = ArrayList<Any?>()
                first = comparator
            }
        }
    }

    /**
     * Kind 16 keeps a Rect that onApplyWindowInsets reuses as scratch space on every pass.
     */
    constructor(pager: ViewPager) {
        kind = 16
        second = pager
        first = Rect()
    }

    /**
     * Kind 13 returns the stored LinearLayout; every other kind casts first to MFToolbar, which
     * matches only holders built by bindSpinnerToolbar.
     */
    override fun getRoot(): View {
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
            // Inflated without a parent, so the layout's root params are not applied until someone
            // attaches it.
            val root = inflater.inflate(R.layout.activity_accounts, null, false)
            // Assigned exactly once in whichever branch finds a missing child, naming the first
            // required view that is absent.
            val _id: Int
            // Children are checked in a fixed order and the first one missing stops the search;
            // for example, if backButton and backButtonContainer exist but deleteButton does not,
            // the exception names the deleteButton resource.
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
                                // All five children were found, but only the root and back button
                                // are kept in the holder.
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
            // Both spinner views must exist even though neither is stored; a missing one throws
            // with its resource name.
            val spinner = ViewBindings.findChildViewById(rootView, R.id.spinner_nav) as Spinner?
            if (spinner != null) {
                val spinnerWrapper = ViewBindings.findChildViewById(rootView, R.id.spinner_wrapper) as RelativeLayout?
                if (spinnerWrapper != null) {
                    // The bound view itself must be an MFToolbar; it is stored as both first and
                    // second under kind 14.
                    val mfToolbar = rootView as MFToolbar

                    return MultiHolder(14,mfToolbar,mfToolbar)
                } else {
                    _id = R.id.spinner_wrapper
                }
            } else {
                _id = R.id.spinner_nav
            }
            throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(_id)))
        }
    }

    /**
     * Posts the result to the SSO web activity's UI thread as action 19, so second must be that
     * activity.
     */
    override fun onResult(status: ApiCall?, res: Any?) {
        (second as SSOActivityWebView).runOnUiThread(UiAction(19, this, res))
    }

    /**
     * Errors take the same path as results but as action 20.
     */
    override fun onError(status: ApiCall?, err: ApiError?) {
        (second as SSOActivityWebView).runOnUiThread(UiAction(20, this, err))
    }

    /**
     * Writes into the kind 21 sorted map; a repeated key replaces its earlier value, and iteration
     * follows the comparator, not insertion order.
     */
    override fun putBoolean(key: String?, value: Boolean?) {
        (second as TreeMap<String?, Any?>).put(key, value)
    }

    /**
     * Unlike its siblings, this writer takes the value before the key.
     */
    override fun putInteger(value: Int?, key: String?) {
        (second as TreeMap<String?, Any?>).put(key, value)
    }

    override fun putString(key: String?, value: String?) {
        (second as TreeMap<String?, Any?>).put(key, value)
    }

    override fun putNestedObject(key: String?, objectWriter: ObjectMarshaller?) {
        val nested = second as TreeMap<String?, Any?>
        // A null writer still records the key with a null value, so the key appears in the output.
        if (objectWriter == null) {
            nested[key] = null
        } else {
            // The child holder shares this comparator, so nested keys sort the same way at every
            // depth.
            val dm = MultiHolder(first as Comparator<String>, 21)
            objectWriter.marshal(dm)
            // Only the child's map is kept; the child holder is dropped after marshalling.
            nested[key] = dm.second as TreeMap<*, *>
        }
    }

    override fun putArray(key: String?, arrayWriter: ListMarshaller?) {
        val nested = second as TreeMap<String?, Any?>
        if (arrayWriter == null) {
            nested[key] = null
        } else {
            // Kind 20 gives the child an ArrayList, which the list marshaller fills through
            // addObject.
            val dm = MultiHolder(first as Comparator<String>, 20)
            arrayWriter.write(dm)
            nested[key] = dm.second as ArrayList<*>
        }
    }

    /**
     * Valid only on a kind 20 list writer; each call appends one sorted map, so an array of two
     * objects becomes a list of two TreeMaps.
     */
    override fun addObject(objectWriter: ObjectMarshaller) {
        val dm = MultiHolder(first as Comparator<String>, 21)
        objectWriter.marshal(dm)
        (second as ArrayList<Any?>).add(dm.second as TreeMap<*, *>)
    }

    override fun handleResult(status: Request?, result: ApiError?) {

         when(kind){
            // Kind 0 reports a failed request to a suspended caller.
            0 -> {
                val coroutine = first as CancellableContinuation<Any?>
                // A continuation that was already resumed or cancelled is skipped, since resuming
                // it again would throw.
                if (coroutine.isActive) {
                    // Prefers the error's description, then its message, and falls back to
                    // "Unknown error" when both are null or there is no error.
                    val message = if (result != null) result.description ?: result.message else null
                    coroutine.resumeWith(Result.failure(
                        RuntimeException(message ?: "Unknown error")
                    ))
                }
            }
            // Kinds 6 and 8 and the default all forward the error to their activity's UI thread
            // with different action codes.
            6 -> {
                ((second as WebViewHost).owner as ActivityWebView).runOnUiThread(UiAction(13, this, result))
            }
            8 -> {
                (second as SSOActivityWebView).runOnUiThread(UiAction(15, this, result))
            }
            else -> {
                (second as CockpitWebViewActivity).runOnUiThread(CallbackTask(this, result, status, 28, false))
            }
        }
    }

    /**
     * Adds the marker to the wrapped map and returns what addMarker returns, which may be null.
     */
    fun fetchBitmapDescriptor(markerOptions: MarkerOptions): Marker? {
        return (first as GoogleMap).addMarker(markerOptions)
    }

    fun getUiSettings(): UiSettings {
        return (first as GoogleMap).uiSettings
    }

    override fun onResult(success: Boolean?, error: ApiError?) {
        when (kind) {
            5 -> {
                (((second as CallbackTask).holder as WebActivityRef).activity as ActivityWebView)
                    .runOnUiThread(UiTask(this, 8))
            }
            else -> {
                (second as Fragment).requireActivity().runOnUiThread(ResultTask(this, success, error, 4))
            }
        }
    }

    /**
     * Sets the map's my-location layer from the argument; the platform requires location
     * permission for this.
     */
    fun setMuted(isMuted: Boolean) {
        (first as GoogleMap).isMyLocationEnabled = isMuted
    }

    fun registerCallback(callback: GoogleMap.OnMarkerClickListener?) {
        (first as GoogleMap).setOnMarkerClickListener(callback)
    }

    override fun handleEvent(event: Request?, result: Any?) {
        when(kind){
            // Kind 0 turns a schedule response into session models and resumes the waiting
            // coroutine with them.
            0 -> {
                val response = result as ScheduleResponse?
                val coroutine = first as CancellableContinuation<Any?>
                if (response != null && coroutine.isActive) {
                    val list: MutableList<SessionModel> = ArrayList()
                    val flow: MutableList<MFScheduleItem> =
                        response.items as MutableList<MFScheduleItem>
                    // Each item is mapped on its own, and one that throws is logged and skipped;
                    // with three items where one fails, the coroutine gets a list of two.
                    for (item in flow) {
                        var record: SessionModel? = null
                        try {
                            record = (second as SessionRepositoryImpl).mapToSessionModel(item)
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
                ((second as WebViewHost).owner as ActivityWebView).runOnUiThread(UiTask(this, 10))
            }
            8 -> {
                (second as SSOActivityWebView).runOnUiThread(UiAction(14, this, result))
            }
            else -> {
                (second as CockpitWebViewActivity).runOnUiThread(UiAction(21, this, event))
            }
        }
    }

    /**
     * Hides the player controls, then opens the purchase web view with the URL as an extra;
     * request code 23 routes its result back to this player activity.
     */
    override fun openIapWebview(url: String?) {
        ((second as ActivityHolder).target as VideoPlayerActivity).apply {
            this.hideControles()
            val intent = Intent(this, IapWebviewController::class.java)
            intent.putExtra("url", url)
            startActivityForResult(intent, 23)
        }
    }

    /**
     * Hides the controls before the exit animation so they do not show while the activity closes.
     */
    override fun finishPlayback() {
        ((second as ActivityHolder).target as VideoPlayerActivity).apply {
            this.hideControles()
            this.animateExitAndFinish()
        }
    }



    /**
     * first is another holder that receives the bitmap in its second slot; it is stored as the
     * task result before complete(), so whoever reads the result sees the bitmap.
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
           16 -> {
               val pager: ViewGroup = second as ViewPager
               // The pager applies its own insets first; if that consumes them, the children get
               // no dispatch and the insets return unchanged.
               var dispatchedInsets = ViewCompat.onApplyWindowInsets(v, insets)

               if (!dispatchedInsets.isConsumed) {
                   val consumedBounds = first as Rect
                   consumedBounds.left = dispatchedInsets.systemWindowInsetLeft
                   consumedBounds.top = dispatchedInsets.systemWindowInsetTop
                   consumedBounds.right = dispatchedInsets.systemWindowInsetRight
                   consumedBounds.bottom = dispatchedInsets.systemWindowInsetBottom

                   // Keep the smallest inset each child consumed
                   for (i in 0 until pager.childCount) {
                       // Each child gets the same incoming insets, so no child's consumption
                       // affects a sibling; with a top inset of 48 and children returning 0 and
                       // 48, the top becomes 0.
                       val childInsets = ViewCompat.dispatchApplyWindowInsets(pager.getChildAt(i), dispatchedInsets)
                       consumedBounds.left = Math.min(childInsets.systemWindowInsetLeft, consumedBounds.left)
                       consumedBounds.top = Math.min(childInsets.systemWindowInsetTop, consumedBounds.top)
                       consumedBounds.right = Math.min(childInsets.systemWindowInsetRight, consumedBounds.right)
                       consumedBounds.bottom = Math.min(childInsets.systemWindowInsetBottom, consumedBounds.bottom)
                   }
                   // The returned insets carry the per-side minimum across all children, not the
                   // pager's original values.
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
               // The default kind forwards to a material listener together with the view's stored
               // initial padding.
               val responder = first as ViewUtils.OnApplyWindowInsetsListener
               val padding = second as RelativePadding
               // A fresh copy is passed on each call, so changes the responder makes to it never
               // alter the stored initial padding.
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
