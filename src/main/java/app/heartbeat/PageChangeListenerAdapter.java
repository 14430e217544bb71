package app.heartbeat;

import pager.PageChangeListener;

/**
 * A page change listener whose three callbacks all do nothing.
 */
public final class PageChangeListenerAdapter implements PageChangeListener {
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
