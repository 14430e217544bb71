package app.clicks;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albelix.module.Module;

/**
 * A list screen that loads the items of its selected module again (UiTaskRunnable kind 8): the
 * refresh indicator is shown, then loadItems runs with the selection's id.
 */
public interface ScreenHolder {
    SwipeRefreshLayout getSwipeRefreshLayout();

    /** The module whose items are listed; null when there is none. */
    Module getSelection();

    void loadItems(int id);
}
