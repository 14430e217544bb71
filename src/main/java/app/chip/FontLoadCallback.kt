/*
 * Handles the two callbacks p and q in one of two ways set by kind: kind 0 works on a Chip, and
 * any other kind works on an a0_2 target.
 */
package app.chip

import android.graphics.Typeface

import com.google.android.material.chip.Chip

import hc.a0_2
import hc.z_2

import kotlin.jvm.internal.z0_2

class FontLoadCallback(val target: Any?, val kind: Int) : z0_2() {
  private fun noOp(i: Int) {}

  override fun p(i: Int) {
    when (kind) {
      0 -> {}
      else ->
          run {
            val target = target as a0_2
            target.e = true
            val delegate = target.f.get() as z_2?
            delegate?.a()
          }
    } // end of when
  } // end of p

  override fun q(tf: Typeface?, isSynchronous: Boolean) {
    when (kind) {
      0 ->
          run {
            val target = target as Chip
            val drawable: ac.f_2 = target.p
            // When the drawable's O0 flag is set, the chip takes its text from Q; otherwise the
            // text is kept. Layout is then requested and the view redrawn.
            target.text = if (drawable.O0) drawable.Q else target.text
            target.requestLayout()
            target.invalidate()
          }
      else ->
          run {
            // p always does this for non-zero kinds, but q does it only when isSynchronous is
            // false; with no delegate, only e is set.
            if (!isSynchronous) {
              val target = target as a0_2
              target.e = true
              val delegate = target.f.get() as z_2?
              delegate?.a()
            }
          }
    } // end of when
  } // end of q
} // end of FontLoadCallback
