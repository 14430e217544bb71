/*
 * Text view that, after a text appearance is applied, reads a line height from that appearance and
 * sets it when one is found. The companion lookup tries attribute indices in order and resolves
 * theme-attribute references through the current theme.
 */
package app.ui.text

import android.content.Context
import android.util.AttributeSet
import android.content.res.TypedArray
import android.util.TypedValue

import com.albelix.odysseyhealthclubs.R

import kotlin.jvm.internal.d0_2

import app.styleable.TextStyleables
import app.widget.CompatTextView

/**
 * A text view that takes its line height from a text appearance when the theme enables it.
 */
class LineHeightTextView(
  context: Context, attrs: AttributeSet?,
  defStyleAttr: Int,
) : CompatTextView(context, attrs, defStyleAttr) {
  override fun setTextAppearance(context: Context, resId: Int) {
    super.setTextAppearance(context, resId)
    // Line height is touched only when the check on textAppearanceLineHeightEnabled returns true;
    // otherwise just the base appearance applies.
    if (d0_2.i(context, true, R.attr.textAppearanceLineHeightEnabled)) {
      val ta = context.theme.obtainStyledAttributes(
        resId, TextStyleables.TEXT_APPEARANCE)
      // Index 1 is tried before index 2; -1 back means neither was defined, and the existing line
      // height is left alone.
      val lineHeight = resolveDimensionPixelSize(getContext(), ta, 1, 2)
      ta.recycle()
      if (lineHeight >= 0) {
        setLineHeight(lineHeight)
      }
    }
  }

  companion object {
    /**
     * Return first defined dimension value (normal or resource) in the given [TypedArray],
     * or [-1][default] if not found.
     */
    @JvmStatic
    fun resolveDimensionPixelSize(context: Context, array: TypedArray, vararg indices: Int): Int {
      val default = -1
      var value = default
      for (i in indices.indices) {
        // Stops once a value is found, so index 2 is read only if index 1 gave -1.
        if (value >= 0) {
          break
        }

        val index = indices[i]
        val typedValue = TypedValue()
        // A TYPE_ATTRIBUTE entry points at a theme attribute; its data is that attribute id,
        // resolved through the theme into a one-entry array read at index 0.
        if (array.getValue(index, typedValue) && typedValue.type == TypedValue.TYPE_ATTRIBUTE) {
          val resources = context.theme.obtainStyledAttributes(intArrayOf(typedValue.data))
          value = resources.getDimensionPixelSize(0, default)
          resources.recycle()
        } else {
          value = array.getDimensionPixelSize(index, default)
        }
      }
      return value
    }
  }
}
