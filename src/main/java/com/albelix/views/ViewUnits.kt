package com.albelix.views

import android.content.Context
import android.view.View
import android.widget.TextView
import kotlin.math.roundToInt

/** [dp] density-independent pixels in this context's pixels, rounded. */
fun Context.dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).roundToInt()

/**
 * Aligns the text as a message part's "alignment" names it: "left"/"start", "center" or
 * "right"/"end" (any case); another name leaves the alignment as it is.
 */
fun TextView.setTextAlign(alignment: String) {
    textAlignment = when (alignment.lowercase()) {
        "left", "start" -> View.TEXT_ALIGNMENT_VIEW_START
        "center" -> View.TEXT_ALIGNMENT_CENTER
        "right", "end" -> View.TEXT_ALIGNMENT_VIEW_END
        else -> return
    }
}
