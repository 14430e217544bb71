/*
 * Routes several kinds of callback onto one object: network responses, Play services task results,
 * flash messages, search text, purchase events and Compose drawing transforms. The integer kind
 * picks the branch, and target is the object each branch casts and acts on. onSuccess and onError
 * do not handle a response in place; they wrap it in a task and post that task to the UI thread,
 * through either the target activity or the activity of a target fragment. The DrawTransform
 * members treat target as a DrawContext and apply each call to its canvas, so transforms build up
 * in the order they are made. Each branch expects target to have its own type, and a mismatch
 * throws ClassCastException at the cast.
 */
package app.adapter

import account.LoginResult
import android.support.v4.media.session.q_2
import android.text.TextUtils
import androidx.compose.ui.graphics.drawscope.DrawTransform as j_2
import androidx.compose.ui.graphics.drawscope.DrawContext
import androidx.compose.ui.graphics.Path as w2_2
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Matrix
import androidx.fragment.app.Fragment
import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils
import com.google.android.gms.common.api.Status
import com.albelix.IAP.IapWebviewController
import com.albelix.legend.AttendeeErrorTask
import com.albelix.legend.AttendeeLoadedTask
import com.albelix.legend.LegendActivityListActivity
import com.albelix.legend.LegendAttendeeSelectionActivity
import com.albelix.legend.LegendCartListActivity
import com.albelix.legend.LegendLoginActivity
import com.albelix.legend.LegendMembershipActivity
import com.albelix.legend.LegendBaseActivity as LegendScreenActivity
import com.albelix.legend.ModalResultTask
import com.albelix.legend.modal.ModalData
import com.albelix.utils.FlashMessage
import com.albelix.utils.FlashMessageListener
import com.albelix.utils.GeneralUtils
import app.tasks.TaskRunnable as CallbackTask
import core.DeferredTask
import core.PurchaseHelper
import core.PurchaseListener
import core.PurchaseUpdate
import app.tasks.LegendFailureTask as ResultTask
import java.util.HashSet
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import app.legend.AttendeeResult as AttendeeResponse
import com.albelix.legend.modal.LegendCart as CartResponse
import app.requests.SlotsResult as DetailResponse
import app.network.ApiException as ApiError
import app.network.BaseRequest as ApiRequest
import app.network.RequestContext as ResponseCallback
import app.clicks.ScheduleFragment as DetailFragment
import screens.ListRefreshListener
import screens.ListReloadListener
import screens.ScreenTask
import app.search.QueryTextListener as QueryListener
import com.google.android.gms.tasks.OnCompleteListener as TaskCompleteListener
import com.google.android.gms.tasks.Task as TaskResult
import com.google.android.gms.tasks.TaskCompletionSource as TaskSource

/**
 * Shared callback implementation: [kind] selects what each callback does and
 * [target] is the object it acts on.
 */
class CallbackDispatcher(@JvmField val target: Any,
                         @JvmField val kind: Int) : PurchaseListener, QueryListener, ResponseCallback, FlashMessageListener,
    j_2, TaskCompleteListener<Any?> {

    /**
     * Volatile, so a dispatcher stored here by one thread is seen by other threads without extra
     * locking.
     */
    companion object {
        @JvmField
        @Volatile
        var instance: CallbackDispatcher? = null
    }

    /** The name TaskRunnable reads the target under. */
    @JvmField
    val owner: Any = target

    /** Creates an instance whose target is an empty concurrent map (kind 23) or an empty hash set. */
    constructor(kind: Int) : this((if (kind == 23) ConcurrentHashMap<Any, Any>() else HashSet<Any>()) as Any, kind)

    private fun handleResult(attempt: ApiRequest, ex: ApiError?) {
    }

    /**
     * Kinds 9, 5, 7, 6 and 10 each post a task for their own screen; every other kind goes to the
     * fragment branch, which expects a DetailResponse result.
     */
    override fun onSuccess(request: ApiRequest, result: Any?) {
        when(kind){
            // Kind 9 posts through ThreadUtils instead of an activity, so its target does not have
            // to be an activity.
            9 -> ThreadUtils.runOnUiThread(ModalResultTask(
                this,
                result as ModalData,
                request
            ))
            5 -> { val attendees = result as AttendeeResponse
            (target as LegendAttendeeSelectionActivity).runOnUiThread(AttendeeLoadedTask(
                            this,
                            attendees,
                            request
                        )) }
            7 -> { val cart = result as CartResponse
            (target as LegendCartListActivity).runOnUiThread(CallbackTask(5,
                            this,
                            request
                        )) }
            // Kind 6 ignores the result and the request and posts a DeferredTask built only from
            // this dispatcher.
            6 -> (target as LegendScreenActivity).runOnUiThread(DeferredTask(this, 4))
            10 -> (target as LegendLoginActivity).runOnUiThread(ScreenTask(
                            this,
                            result as LoginResult,
                            request, 6
                        ))
            else -> {
                var details = result as DetailResponse
                var fragment: Fragment = target as DetailFragment
                // A fragment that is no longer attached has no activity, so the response is
                // dropped instead of posted.
                if (fragment.activity != null) {
                    fragment.activity!!.runOnUiThread(CallbackTask(17, this, details))
                }

            }
        }
    }

    /**
     * Uses the same kinds as onSuccess: kind 6 ignores errors, and the fallback again reaches the
     * UI only through an attached fragment; a null error is passed on as it is.
     */
    override fun onError(request: ApiRequest, error: ApiError?) {
        when(kind){
            5 -> (target as LegendAttendeeSelectionActivity).runOnUiThread(AttendeeErrorTask(this, error, request))
            6 -> {}
            7 -> (target as LegendCartListActivity).runOnUiThread(ResultTask(this, error, request, 27))
            9 -> ThreadUtils.runOnUiThread(ScreenTask(this, error, request, 4))
            10 -> (target as LegendLoginActivity).runOnUiThread(ScreenTask(this, error, request, 7))
            else -> {
                var fragment: Fragment = target as DetailFragment
                if (fragment.activity != null) {
                    fragment.activity!!.runOnUiThread(CallbackTask(18, this, error))
                }
            }
        }
    }

    override fun onComplete(task: TaskResult<Any?>) {
        when(kind){
            // Turns the task outcome into a Status: success gives RESULT_SUCCESS, cancellation
            // gives RESULT_CANCELED, a Play services ApiException gives its own status, and any
            // other failure gives RESULT_INTERNAL_ERROR.
            27 -> { val resultHolder = target as com.google.android.gms.common.api.internal.BaseImplementation.ResultHolder<Status>
            if (task.isSuccessful()) {
                resultHolder.setResult(Status.RESULT_SUCCESS)
            } else if (task.isCanceled) {
                resultHolder.setFailedResult(Status.RESULT_CANCELED)
            } else {
                val exception: Exception? = task.exception
                if (exception is com.google.android.gms.common.api.ApiException) {
                    resultHolder.setFailedResult(exception.status)
                } else {
                    resultHolder.setFailedResult(Status.RESULT_INTERNAL_ERROR)
                }
            } }
            else -> {
                // Only failures reach the TaskCompletionSource; a successful task leaves the
                // source as it was.
                if (!task.isSuccessful()) {
                    var source = target as TaskSource<Any?>
                    var failure = task.exception
                    // A failed task that carries no exception throws NullPointerException here,
                    // before the source is completed.
                    Objects.requireNonNull<Any?>(failure)
                    source.setException(failure!!)
                }
            }
        }
    }

    /** The drawing size of the target draw context. */
    override val size: Size
        get() = (target as DrawContext).size

    /**
     * concat multiplies the canvas matrix by values, so the new transform combines with any
     * earlier ones.
     */
    override fun transform(values: Matrix) {
        (target as DrawContext).canvas.concat(values)
    }

    override fun onMessage(message: FlashMessage) {
        when(kind){
            // Kind 8 and the fallback run the same reload and differ only in which listener type
            // the ScreenTask source is cast to: show the spinner, reset the paginator, then load
            // again from the start.
            8 -> { val nameFlashMessageTarget = (target as ScreenTask).source as ListRefreshListener
                nameFlashMessageTarget.fragment.swipeRefreshLayout.isRefreshing = true
                nameFlashMessageTarget.fragment.paginator.reset(true)
                nameFlashMessageTarget.fragment.loadData() }
            // Any exception from loadMembership is caught and discarded, so kind 11 never throws
            // out of onMessage.
            11 -> try {
                (target as LegendMembershipActivity).loadMembership()
            } catch (e: Exception) {

            }
            else -> { val reloadTarget = (target as ScreenTask).source as ListReloadListener
                reloadTarget.fragment.swipeRefreshLayout.isRefreshing = true
                reloadTarget.fragment.paginator.reset(true)
                reloadTarget.fragment.loadData() }
        }
    }

    override fun clipPath(path: w2_2, clipOp: ClipOp) {
        (target as DrawContext).canvas.clipPath(path, clipOp)
    }

    override fun rotate(degrees: Float, offset: Offset) {
        var canvas = (target as DrawContext).canvas
        var x = offset.x
        var y = offset.y
        // Translating, rotating and translating back turns the canvas about offset instead of the
        // origin; a rotation about (50, 50) leaves that point where it was.
        canvas.translate(x, y)
        canvas.rotate(degrees)
        canvas.translate(-x, -y)
    }

    override fun clipRect(left: Float, top: Float, right: Float, bottom: Float, clipOp: ClipOp) {
        (target as DrawContext).canvas.clipRect(left, top, right, bottom, clipOp)
    }

    /** Shrinks the drawing size by the given insets and moves the origin to the top-left inset. */
    override fun inset(left: Float, top: Float, right: Float, bottom: Float) {
        var drawContext = target as DrawContext
        var canvas = drawContext.canvas
        // Example: a 100 by 50 context with left 10, right 10, top 5 and bottom 5 becomes 80 by
        // 40.
        var width = drawContext.size.width - (right + left)
        var height = drawContext.size.height - (bottom + top)
        // Packs the raw float bits of width into the high 32 bits and height into the low 32 bits;
        // the next two lines unpack both values unchanged.
        var size = (java.lang.Float.floatToRawIntBits(height).toLong() and 0xffffffffL) or (java.lang.Float.floatToRawIntBits(width).toLong() shl 32)
        val width2 = java.lang.Float.intBitsToFloat((size shr 32).toInt())
        val height2 = java.lang.Float.intBitsToFloat((size and 0xffffffffL).toInt())
        // The negated >= form also rejects NaN; insets of 60 and 50 on a context 100 wide give
        // width -10 and throw before the size or origin changes.
        if (!(width2 >= 0.0f) || !(height2 >= 0.0f)) {
            throw IllegalArgumentException("Width and height must be greater than or equal to zero")
        }
        drawContext.size = Size(width2, height2)
        // Moves the origin to the top-left inset after the size update, so drawing starts at the
        // inset corner.
        canvas.translate(left, top)
    }

    /**
     * Does nothing when the helper has no listener.
     */
    override fun onPurchaseUpdated(context: PurchaseUpdate) {
        (target as PurchaseHelper).listener?.notifyPurchase(context)
    }

    override fun scale(scaleX: Float, scaleY: Float, offset: Offset) {
        var canvas = (target as DrawContext).canvas
        var x = offset.x
        var y = offset.y
        // As in rotate, the pair of translations scales about offset; scaling by 2 about (10, 10)
        // keeps that point in place.
        canvas.translate(x, y)
        canvas.scale(scaleX, scaleY)
        canvas.translate(-x, -y)
    }

    override fun onQueryTextChange(value: String?) {
        val activity = target as LegendActivityListActivity
        // Null text and empty text both set the filter to null.
        if (TextUtils.isEmpty(value)) {
            activity.searchText = null
        } else {
            activity.searchText = value
        }
        activity.filterChanged = true
        LegendActivityListActivity.reloadActivities(activity)
    }

    override fun onQueryTextSubmit(value: String?) {
        val activity = target as LegendActivityListActivity
        // Stores the value unchanged, unlike onQueryTextChange, so empty submitted text is kept
        // and not turned into null.
        activity.searchText = value
        activity.filterChanged = true
        LegendActivityListActivity.reloadActivities(activity)
    }

    override fun translate(x: Float, y: Float) {
        (target as DrawContext).canvas.translate(x, y)
    }

    override fun onPurchaseClosed() {
        val helper = target as PurchaseHelper
        // The loading flag is set to false only while a connection exists.
        if (helper.connection != null) {
            helper.loading.setValue(false)
        }
        val listener = helper.listener
        if (listener != null) {
            // The listener's host is cast to IapWebviewController, which is marked as not
            // processing and given result 45 before any finish.
            val controller = listener.host as IapWebviewController
            controller.isProcessing = false
            controller.setResult(45)
            // finish runs only when GeneralUtils.canFinish allows it; otherwise the controller
            // stays open with its result already set.
            if (GeneralUtils.canFinish()) {
                controller.finish()
            }
        }
    }

}
