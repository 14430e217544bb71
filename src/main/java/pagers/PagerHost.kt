package pagers

import androidx.viewpager2.widget.ViewPager2

/**
 * A screen whose tabs page a ViewPager2: the tab switch (TabSelectionHandler, any kind past 9)
 * moves [viewPager] to the selected tab's position.
 */
interface PagerHost {
    val viewPager: ViewPager2
}
