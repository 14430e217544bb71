package com.albelix.legend;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The pull-to-refresh indicator of a Legend screen: refresh(true) shows it while the screen
 * reloads (after a flash message's retry), refresh(false) hides it when the reload ends.
 */
public class RefreshHelper {
    public final SwipeRefreshLayout refreshLayout;

    public RefreshHelper(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    public void refresh(boolean refreshing) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(refreshing);
        }
    }
}
