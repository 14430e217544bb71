package app.chip

import android.graphics.Typeface

import com.google.android.material.chip.Chip

import com.google.android.material.internal.TextDrawableHelper

import com.google.android.material.resources.TextAppearanceFontCallback

/**
 * Kind 0 targets a Chip. Any other kind targets an a0_2.
 */
class FontLoadCallback(val target: Any?, val kind: Int) : TextAppearanceFontCallback() {
  private fun noOp(i: Int) {}

  /**
   * Kind 0 ignores this callback.
   */
  override fun onFontRetrievalFailed(i: Int) {
    when (kind) {
      0 -> {}
      else ->
          run {
            val target = target as TextDrawableHelper
            target.setTextSizeDirty(true)
            val delegate = target.f.get() as TextDrawableHelper.TextDrawableDelegate?
            delegate?.onTextSizeChange()
          }
    } // end of when
  } // end of p

  override fun onFontRetrieved(tf: Typeface?, isSynchronous: Boolean) {
    when (kind) {
      0 ->
          run {
            val target = target as Chip
            val drawable: com.google.android.material.chip.ChipDrawable = target.p
            // The text is replaced only when O0 is set; otherwise the current text is assigned
            // back unchanged.
            target.text = if (drawable.O0) drawable.Q else target.text
            // A new typeface changes text metrics, so both layout and drawing are redone.
            target.requestLayout()
            target.invalidate()
          }
      else ->
          run {
            // Synchronous results are ignored here; only an asynchronous result sets e and
            // notifies.
            if (!isSynchronous) {
              val target = target as TextDrawableHelper
              target.setTextSizeDirty(true)
              val delegate = target.f.get() as TextDrawableHelper.TextDrawableDelegate?
              delegate?.onTextSizeChange()
            }
          }
    } // end of when
  } // end of q
} // end of FontLoadCallback
