package app.refresh;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A pull-to-refresh listener. Listeners implement it under one of three names (onRefresh, onRetry,
 * dispatchRun); each hands on to the next, so whichever one a listener implements is reached.
 */
public interface RefreshListener extends SwipeRefreshLayout.OnRefreshListener {
    @Override
    default void onRefresh() {
        onRetry();
    }

    default void onRetry() {
        dispatchRun();
    }

    default void dispatchRun() {
    }
}
