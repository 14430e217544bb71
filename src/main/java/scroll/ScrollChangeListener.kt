package scroll

import androidx.core.widget.NestedScrollView

/** Told the vertical position of a scroll view each time it scrolls. */
interface ScrollChangeListener {
    fun onScrollChanged(nestedScrollView: NestedScrollView, scrollY: Int)
}
