/*
 * Implements ViewPager.OnPageChangeListener with empty scroll, selection and scroll-state
 * callbacks, so registering it reacts to no page change.
 */
package app.heartbeat;

import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

public final class PageChangeListenerAdapter implements OnPageChangeListener {
    @Override
    public final void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public final void onPageSelected(int i) {
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }
}
