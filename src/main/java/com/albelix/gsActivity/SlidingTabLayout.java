/*
 * Builds a horizontally scrolling row of TextView tabs, one per page of a ViewPager's adapter, and
 * keeps the highlighted tab in step with the pager's current page. setViewPager needs the pager to
 * have its adapter already, since it reads the page count and titles from it. It rebuilds
 * tabStrip, then hooks page changes to selectTab, which alone sets each tab's selected state and
 * alpha.
 */
package com.albelix.gsActivity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.ui.list.ClickHandler;

/**
 * A scrolling strip of tabs over a ViewPager. tabStrip holds one view per page; a tapped tab
 * selects its page (ClickHandler mode 4).
 */
public class SlidingTabLayout extends HorizontalScrollView {
    public final LinearLayout tabStrip;
    public ViewPager viewPager;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabStrip = new LinearLayout(context);
        // Wrapping content width lets the strip grow wider than this view, which is what makes it
        // scroll; matching height makes the tabs fill the bar.
        addView(tabStrip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** One tab per page of the pager's adapter, titled by its page title; the current page's tab is selected. */
    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        tabStrip.removeAllViews();
        // 16dp turned into pixels; at density 2.0 each tab gets 32 px of side padding.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new ClickHandler(this, 4));
            tabStrip.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Any later page change, from a swipe or a code call, moves the highlight through this
        // listener.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // onPageSelected fires only on later changes, so the page already showing is highlighted
        // here.
        selectTab(pager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            // A position outside 0..count-1 leaves every tab unselected; unselected tabs are
            // dimmed to 0.6 alpha.
            tabStrip.getChildAt(i).setSelected(i == position);
            tabStrip.getChildAt(i).setAlpha(i == position ? 1f : 0.6f);
        }
    }
}
