package com.albelix.mfClass;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The classes of an MF booking module, listed as the module's schedule (ScheduleListFragment does
 * the loading, the list and the flash message). Retries: EventTypeListCallbackHandler 8 calls
 * loadData, LogoutTask 3 calls loadClasses with the refresh indicator already showing.
 */
public class MFClassListFragment extends ScheduleListFragment {

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefresh;
    }

    /** Loads the classes again; with showProgress the loading overlay covers the list meanwhile. */
    public void loadData(boolean showProgress) {
        reload(showProgress);
    }

    public void loadClasses(boolean showProgress) {
        reload(showProgress);
    }
}
