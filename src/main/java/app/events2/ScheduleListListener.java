/*
 * Connects pull-to-refresh and the search box to the schedule list screen. A refresh reloads the
 * schedule. Each query change or submit turns search mode on, stores the query and applies the
 * filter again.
 */
package app.events2;

import android.text.TextUtils;

import com.albelix.blClass.BLActivityScheduleList;

import app.search.QueryTextListener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

public final class ScheduleListListener implements OnRefreshListener, QueryTextListener {
    public final BLActivityScheduleList list;

    public ScheduleListListener(BLActivityScheduleList blActivityScheduleList) {
        super();
        list = blActivityScheduleList;
    }

    @Override
    public void onRefresh() {
        list.loadSchedule();
    }

    @Override
    public void onQueryTextChange(String searchString) {
        list.searchMode = true;
        // Null or empty text clears the stored query instead of storing an empty string; submit
        // stores the text exactly as given.
        if (TextUtils.isEmpty(searchString))
            list.searchQuery = null;
        else
            list.searchQuery = searchString;
        BLActivityScheduleList.applyFilter(list);
    }

    @Override
    public void onQueryTextSubmit(String searchString) {
        list.searchQuery = searchString;
        list.searchMode = true;
        BLActivityScheduleList.applyFilter(list);
        list.searchView.clearFocus();
    }
}
