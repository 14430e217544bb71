/*
 * Gathers unrelated callbacks and helpers behind one class whose instances differ only by the kind
 * number given at construction, and only toString reads that number. Instance methods cover a
 * space-between arrangement, a uniform fit scale, a list-clearing pool resetter, module version
 * selection, asset-backed media sources and null-aware char-array parceling. The companion builds
 * a kind-9 instance from a calendar item style after validating its insets. It also deletes text
 * around a collapsed cursor while widening the range over whole emoji spans. Finally, it shows a
 * non-cancelable message dialog whose OK button calls onCallback on a kind-24 instance.
 */
package com.albelix.utils

import android.app.AlertDialog
import android.content.Context
import android.content.res.AssetFileDescriptor
import android.content.res.TypedArray
import android.graphics.Rect
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.os.Parcel
import android.text.Editable
import android.text.Html
import android.text.Selection
import android.view.View
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.ScaleFactor
import android.view.inputmethod.InputConnection as BatchEditConnection
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.emoji2.text.EmojiSpan as AtomicSpan
import api.ApiResponse
import app.network.ApiException as RequestError
import app.network.BaseRequest as Request
import app.network.RequestContext as RequestListener
import callbacks.SimpleCallback
import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils
import com.bumptech.glide.util.pool.FactoryPools
import com.google.android.gms.dynamite.DynamiteModule.VersionPolicy.IVersions as ModuleVersions
import com.google.android.gms.dynamite.DynamiteModule.VersionPolicy.SelectionResult as ModuleSelection
import com.google.android.material.R.styleable as Styleable
import com.google.android.material.shape.ShapeAppearanceModel as ShapeModel
import androidx.core.util.Preconditions
import com.albelix.myfitapplib.App
import com.albelix.odysseyhealthclubs.R
import io.realm.DynamicRealm
import io.realm.RealmMigration
import java.io.IOException

/**
 * Shared implementation behind several small callbacks and helpers;
 * [kind] selects which one an instance stands for.
 */
class CalendarItemStyle(val kind: Int) : ItemClickListener, ContentScale, RealmMigration,
    Arrangement.Horizontal, FactoryPools.Resetter<Any>, RequestListener, SimpleCallback {

    /**
     * Building from an App yields kind 12, and the app argument is not kept.
     */
    constructor(app: App) : this(12)

    /**
     * A non-null result of any type other than ApiResponse throws ClassCastException here, while
     * null passes the cast.
     */
    override fun onSuccessResponse(request: Request, result: Any?) {
        result as ApiResponse?
        ThreadUtils.runOnUiThread { }
    }

    // Kind 0: the Realm migration App passes for the schema-6 and schema-15 configurations.
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {}

    fun accept(value: Any?) {}

    /**
     * Delegates to the absolute space-between arrangement, so positions are not mirrored for
     * right-to-left layouts: totalSize 100 with sizes [20, 20, 20] leaves 40 free, split into two
     * gaps of 20, giving positions 0, 40 and 80.
     */
    override fun Density.arrange(
        totalSize: Int,
        sizes: IntArray,
        layoutDirection: LayoutDirection,
        outPositions: IntArray
    ) {
        with(Arrangement.Absolute.SpaceBetween) { arrange(totalSize, sizes, layoutDirection, outPositions) }
    }

    /**
     * Fit already picks one factor, the smaller of the per-axis ratios, so copying scaleX to both
     * axes keeps the aspect ratio: a 200x100 source in a 100x100 destination gives min(0.5, 1.0) =
     * 0.5 on both axes.
     */
    override fun computeScaleFactor(srcSize: Size, dstSize: Size): ScaleFactor {
        val scale = ContentScale.Fit.computeScaleFactor(srcSize, dstSize).scaleX
        return ScaleFactor(scale, scale)
    }

    /**
     * The pooled value must be a MutableList or the cast throws; clearing it drops its old
     * contents before the pool reuses it.
     */
    override fun reset(value: Any) {
        (value as MutableList<*>).clear()
    }

    /**
     * Runs when the OK button of showMessageDialog is pressed.
     */
    override fun onCallback() {}

    // Prefers the remote version and falls back to the local one
    fun selectModule(context: Context, moduleId: String, versions: ModuleVersions): ModuleSelection {
        val result = ModuleSelection()
        result.remoteVersion = versions.zzb(context, moduleId, true)
        // A non-zero remote version wins with selection 1, and the local version is then never
        // queried, so localVersion keeps its initial value.
        if (result.remoteVersion != 0) {
            result.selection = 1
            return result
        }
        // Reached only when the remote version is 0. For example, local 3 gives localVersion 3 and
        // selection -1, while local 0 leaves selection as the new ModuleSelection had it.
        result.localVersion = versions.zza(context, moduleId)
        if (result.localVersion != 0) {
            result.selection = -1
        }
        return result
    }

    @Throws(IOException::class)
    fun initializeExtractor(extractor: MediaExtractor, data: Any) {
        // data must be an AssetFileDescriptor or the cast throws. Passing its start offset and
        // length keeps the extractor inside the asset's byte range, since the descriptor can point
        // into a larger file such as the APK.
        val descriptor = data as AssetFileDescriptor
        extractor.setDataSource(descriptor.fileDescriptor, descriptor.startOffset, descriptor.length)
    }

    /**
     * Writes -1 for a null array, otherwise the size followed by writeCharArray, which stores its
     * own length too. A reader must take the leading int first and treat -1 as null.
     */
    fun write(value: Any?, parcel: Parcel) {
        val chars = value as CharArray?
        if (chars == null) {
            parcel.writeInt(-1)
            return
        }
        parcel.writeInt(chars.size)
        parcel.writeCharArray(chars)
    }

    override fun onErrorResponse(request: Request, error: RequestError) {
        ThreadUtils.runOnUiThread { }
    }

    override fun onItemClick(position: Int, view: View) {
        position.toString()
    }

    /**
     * Same asset-range rule as initializeExtractor, applied to a metadata retriever.
     */
    fun initializeRetriever(retriever: MediaMetadataRetriever, data: Any) {
        val descriptor = data as AssetFileDescriptor
        retriever.setDataSource(descriptor.fileDescriptor, descriptor.startOffset, descriptor.length)
    }

    /**
     * Only kinds 6 and 28 get fixed names; any other kind falls back to the default
     * class-name-and-hash string.
     */
    override fun toString(): String = when (kind) {
        6 -> "AbsoluteArrangement#SpaceBetween"
        28 -> "EmptyConsumer"
        else -> super.toString()
    }

    companion object {

        @JvmStatic
        fun fromStyleResource(context: Context, styleResId: Int): CalendarItemStyle {
            // A zero resource id fails here with IllegalArgumentException before any attribute is
            // read.
            Preconditions.checkArgument(styleResId != 0, "Cannot create a CalendarItemStyle with a styleResId of 0")
            // Indices are positions within Styleable.MaterialCalendarItem. Note the Rect takes index 0,
            // 2, 1, 3 as left, top, right, bottom. All four are read as pixel offsets, defaulting
            // to 0.
            val a: TypedArray = context.obtainStyledAttributes(styleResId, Styleable.MaterialCalendarItem)
            val eventColor: Int = a.getDimensionPixelOffset(0, 0)
            val selectedColor: Int = a.getDimensionPixelOffset(2, 0)
            val todayColor: Int = a.getDimensionPixelOffset(1, 0)
            val monthBackgroundColor: Int = a.getDimensionPixelOffset(3, 0)
            val headerBg: Rect = Rect(eventColor, selectedColor, todayColor, monthBackgroundColor)
            com.google.android.material.resources.MaterialResources.getColorStateList(context, a, 4)
            com.google.android.material.resources.MaterialResources.getColorStateList(context, a, 9)
            com.google.android.material.resources.MaterialResources.getColorStateList(context, a, 7)
            a.getDimensionPixelSize(8, 0)
            ShapeModel.builder(context, a.getResourceId(5, 0), a.getResourceId(6, 0)).build()
            // The TypedArray must not be touched after recycle, so every attribute read has to
            // come before this line.
            a.recycle()
            // The result is a plain kind-9 instance, and the checks below decide whether it is
            // returned at all.
            val item = CalendarItemStyle(9)
            // Each inset read above must be zero or more, so a style with, say, -4px at index 2
            // throws IllegalArgumentException here.
            Preconditions.checkArgumentNonnegative(headerBg.left)
            Preconditions.checkArgumentNonnegative(headerBg.top)
            Preconditions.checkArgumentNonnegative(headerBg.right)
            Preconditions.checkArgumentNonnegative(headerBg.bottom)
            return item
        }

        @JvmStatic
        fun deleteSpanAwareRange(
            inputConnection: BatchEditConnection,
            editable: Editable?,
            deleteBefore: Int,
            deleteAfter: Int,
            rangeIsComposingText: Boolean
        ): Boolean {
            // Negative counts or a null editable return false without touching the text.
            if (editable == null || deleteBefore < 0 || deleteAfter < 0) return false
            val selectionStart = Selection.getSelectionStart(editable)
            val selectionEnd = Selection.getSelectionEnd(editable)
            // Only a collapsed cursor qualifies: no selection (-1) or a selection spanning text
            // returns false.
            if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) return false

            val newBeforeCursor: Int
            val newAfterCursor: Int

            // In composing mode the counts are code points, so a surrogate pair is taken whole;
            // otherwise they are raw UTF-16 units.
            if (rangeIsComposingText) {
                // Walk back by code points, a surrogate pair counting as one character
                var start = selectionStart
                var remainingBefore = Math.max(deleteBefore, 0)
                val length = editable.length
                var rangeStart = -1
                if (start >= 0 && length >= start && remainingBefore >= 0) {
                    // Set after stepping over a low surrogate, it demands that the next unit back
                    // be its high surrogate. With 'a' plus an emoji pair at 1..2 and the cursor at
                    // 3, deleteBefore 1 steps over index 2, pairs index 1 and ends with rangeStart
                    // 1.
                    var pendingLowSurrogate = false
                    while (true) {
                        if (remainingBefore == 0) {
                            rangeStart = start
                            break
                        }
                        start--
                        if (start < 0) {
                            // Reaching the start mid-pair leaves rangeStart at -1, which makes the
                            // method return false.
                            if (!pendingLowSurrogate) rangeStart = 0
                            break
                        }
                        val codePointAtDeleteBefore = editable[start]
                        if (pendingLowSurrogate) {
                            if (!Character.isHighSurrogate(codePointAtDeleteBefore)) break
                            remainingBefore--
                            pendingLowSurrogate = false
                            continue
                        }
                        if (!Character.isSurrogate(codePointAtDeleteBefore)) {
                            remainingBefore--
                            continue
                        }
                        // A lone high surrogate met while walking back is malformed, so the walk
                        // ends with rangeStart -1.
                        if (Character.isHighSurrogate(codePointAtDeleteBefore)) break
                        pendingLowSurrogate = true
                    }
                }
                newBeforeCursor = rangeStart

                // Walk forward the same way
                var end = selectionEnd
                var remainingAfter = Math.max(deleteAfter, 0)
                val length2 = editable.length
                var rangeEnd = -1
                if (end >= 0 && length2 >= end && remainingAfter >= 0) {
                    // Mirror of the backward walk: after a high surrogate the next unit must be a
                    // low surrogate. With the cursor at 0 before a pair and deleteAfter 1, the
                    // walk ends at 2.
                    var pendingHighSurrogate = false
                    while (true) {
                        if (remainingAfter == 0) {
                            rangeEnd = end
                            break
                        }
                        if (end >= length2) {
                            if (!pendingHighSurrogate) rangeEnd = length2
                            break
                        }
                        val codePointAtDeleteAfter = editable[end]
                        if (pendingHighSurrogate) {
                            if (!Character.isLowSurrogate(codePointAtDeleteAfter)) break
                            remainingAfter--
                            end++
                            pendingHighSurrogate = false
                            continue
                        }
                        if (!Character.isSurrogate(codePointAtDeleteAfter)) {
                            remainingAfter--
                            end++
                            continue
                        }
                        if (Character.isLowSurrogate(codePointAtDeleteAfter)) break
                        end++
                        pendingHighSurrogate = true
                    }
                }
                newAfterCursor = rangeEnd
                // A broken surrogate on either side aborts the whole deletion and returns false.
                if (newBeforeCursor == -1 || newAfterCursor == -1) return false
            } else {
                // Plain mode clamps to the text: cursor 2 with deleteBefore 5 starts at 0, and the
                // end never passes editable.length.
                newBeforeCursor = Math.max(selectionStart - deleteBefore, 0)
                newAfterCursor = Math.min(selectionEnd + deleteAfter, editable.length)
            }

            // Only ranges touching at least one EmojiSpan are handled; with none, the method
            // returns false and deletes nothing.
            val works: Array<out AtomicSpan>? = editable.getSpans(newBeforeCursor, newAfterCursor,
                AtomicSpan::class.java)
            if (works == null || works.size <= 0) return false
            var newRangeStart = newBeforeCursor
            var newRangeEnd = newAfterCursor
            // Widens the range to cover every found span whole, so no emoji is cut: range 3..4
            // overlapping a span at 1..5 becomes 1..5.
            for (work in works) {
                val spanStart: Int = editable.getSpanStart(work)
                val spanEnd: Int = editable.getSpanEnd(work)
                newRangeStart = Math.min(spanStart, newRangeStart)
                newRangeEnd = Math.max(spanEnd, newRangeEnd)
            }
            newRangeStart = Math.max(newRangeStart, 0)
            newRangeEnd = Math.min(newRangeEnd, editable.length)
            // The batch edit groups the deletion into one change for the input connection, and
            // true is returned only after deleting.
            inputConnection.beginBatchEdit()
            editable.delete(newRangeStart, newRangeEnd)
            inputConnection.endBatchEdit()
            return true
        }

        @JvmStatic
        fun showMessageDialog(activity: BaseActivity?, message: String?) {
            // Kind-24 instance whose onCallback is the OK action.
            val listener = CalendarItemStyle(24)
            Html.fromHtml(message)
            val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
            builder.setTitle("")
            builder.setMessage(message)
            // Back presses and outside touches do not dismiss the dialog, so OK is the way to
            // close it and those actions do not reach the cancel listener below.
            builder.setCancelable(false)
            builder.setPositiveButton(R.string.OK) { _, _ -> listener.onCallback() }
            builder.setOnCancelListener { }
            builder.create().show()
        }
    }
}
