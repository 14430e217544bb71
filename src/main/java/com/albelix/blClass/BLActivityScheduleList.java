/*
 * Shows a BL module's schedule and keeps it current. The list is loaded on create, again on resume
 * when reloadRequested is set, after the details screen returns result 24, and once authentication
 * is ready. items holds the whole loaded schedule, while presenter shows only the part matching
 * searchQuery, so a search filters without a new request. The menu offers search only once there
 * is data or a search is open, and it restores the query when the menu is rebuilt.
 */
package com.albelix.blClass;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albelix.blClass.model.BLScheduleItem;
import com.albelix.module.BLModule;
import com.albelix.odysseyhealthclubs.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.adapter.ScheduleAdapter;
import app.blbooking.BLRequest;
import app.events2.BookingBaseActivity;
import app.events2.ScheduleListAdapterListener;
import app.events2.ScheduleListListener;
import app.events2.ScheduleListRefreshListener;
import app.network.ApiException;

/**
 * The BL schedule of a module, filtered by the module's filters. BLRequest SCHEDULE_LIST loads it
 * (ScheduleListAdapterListener; ResultTask 1 stores the items and calls updateList, 2 shows the
 * error); swipe loads it again (ScheduleListListener), the search field filters the loaded items
 * by title or site (applyFilter), and a tap opens the item's details (request 23).
 */
public class BLActivityScheduleList extends BookingBaseActivity {
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView recyclerView;
    public SearchView searchView;
    public ScheduleAdapter adapter;
    /**
     * The adapter that applyFilter writes into; updateList points it at adapter.
     */
    public ScheduleAdapter presenter;
    /**
     * The full loaded schedule. Filtering never changes it, only what presenter shows.
     */
    public List<BLScheduleItem> items;
    /**
     * While false and no search is open, the menu gets no search item.
     */
    public boolean hasData;
    public boolean isRefreshing;
    /**
     * Read and cleared in onResume, so one request causes one reload.
     */
    public boolean reloadRequested;
    /**
     * Kept so a rebuilt menu reopens the search field with searchQuery.
     */
    public boolean searchMode;
    /**
     * Null means no filter. The text is compared in lower case.
     */
    public String searchQuery;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_bl_schedule_list);
        setupToolbar();
        if (getModule() != null) {
            setTitle(getModule().getName());
        }
        flashMessage = findViewById(R.id.flash_message);
        swipeRefresh = findViewById(R.id.swipe_refresh_layout);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        setSwipeColors(swipeRefresh);
        swipeRefresh.setOnRefreshListener(new ScheduleListListener(this));
        flashMessage.setOnButtonClickListener(new ScheduleListRefreshListener(this));
        flashMessage.hide();
        // Binds an empty adapter before any load. items is still null here, so no rows show.
        updateList(this);
        // Set before loading, because loadSchedule copies this spinner state into isRefreshing.
        swipeRefresh.setRefreshing(true);
        loadSchedule();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (reloadRequested) {
            // Cleared first, so later resumes load again only if asked.
            reloadRequested = false;
            swipeRefresh.setRefreshing(true);
            loadSchedule();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A booking or cancellation on the details screen (result 24) changes the list.
        if (requestCode == 23 && resultCode == 24) {
            swipeRefresh.setRefreshing(true);
            loadSchedule();
        }
    }

    /** Requests the module's schedule with its filters. */
    public void loadSchedule() {
        // Records whether this load started with the swipe spinner. The flash message is hidden so
        // an earlier error does not stay over the new load.
        isRefreshing = swipeRefresh.isRefreshing();
        flashMessage.hide();
        BLModule module = (BLModule) getModule();
        BLRequest request = new BLRequest(BLRequest.SCHEDULE_LIST, module, getUserForModule(),
                new ScheduleListAdapterListener(this));
        // The module's filters go out as the filter query parameter.
        request.addQueryParam(module.getFilters(), "filter");
        request.execute();
    }

    /** After an unauthorised answer (1007): log in again, then load. */
    public void reloadList() {
        swipeRefresh.setRefreshing(true);
        // With a member, retryLogin is called instead of loading here, and onAuthReady loads the
        // list. Without one, the schedule loads directly.
        if (hasUser()) {
            retryLogin();
        } else {
            loadSchedule();
        }
    }

    @Override
    public void onAuthReady() {
        loadSchedule();
    }

    @Override
    public void onTokenError(ApiException ex) {
        // This path loads nothing, so the spinner turned on by reloadList is stopped here.
        swipeRefresh.setRefreshing(false);
        flashMessage.setTitleText(ex.getError());
        flashMessage.setSubTitleText(ex.getDescription());
        flashMessage.hideIcon();
        flashMessage.show();
    }

    /** Binds the loaded items (through the current search). */
    public static void updateList(BLActivityScheduleList list) {
        // The adapter is made once. Later calls reuse it and only filter again.
        if (list.adapter == null) {
            list.adapter = new ScheduleAdapter(new ArrayList<>(), new ScheduleListAdapterListener(list));
            list.recyclerView.setAdapter(list.adapter);
        }
        list.presenter = list.adapter;
        applyFilter(list);
    }

    /** Shows the items whose title or site contains the search text; all when there is none. */
    public static void applyFilter(BLActivityScheduleList list) {
        if (list.presenter == null) {
            return;
        }
        List<Object> shown = new ArrayList<>();
        // Lowered once with the default locale, the same one contains uses, so the query Yoga
        // matches the title Morning yoga.
        String query = list.searchQuery != null ? list.searchQuery.toLowerCase(Locale.getDefault()) : null;
        // Before the first load, items is null and the shown list stays empty.
        if (list.items != null) {
            for (BLScheduleItem item : list.items) {
                // With any query, even an empty one, an item whose title and site name are both
                // null is hidden, because contains is false for null text.
                if (query == null || contains(item.getTitle(), query)
                        || (item.getSite() != null && contains(item.getSite().getName(), query))) {
                    shown.add(item);
                }
            }
        }
        // Each call replaces the shown rows with a new list, then redraws.
        list.presenter.items = shown;
        list.presenter.refresh();
    }

    private static boolean contains(String text, String query) {
        return text != null && text.toLowerCase(Locale.getDefault()).contains(query);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No search item until data exists, unless a search is open, so an open search survives a
        // menu rebuild.
        if (!hasData && !searchMode) {
            return super.onCreateOptionsMenu(menu);
        }
        MenuItem searchItem = menu.add(R.string.bl_search_hint);
        searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        // Each menu rebuild makes a new SearchView, and the listeners below attach to it.
        searchView = new SearchView(this);
        searchItem.setActionView(searchView);
        if (searchMode) {
            searchItem.expandActionView();
            // false sets the text without submitting it as a query.
            searchView.setQuery(searchQuery, false);
        }
        final ScheduleListListener queryListener = new ScheduleListListener(this);
        final ScheduleListRefreshListener closeListener = new ScheduleListRefreshListener(this);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Both submit and change go to the same listener and count as handled.
                queryListener.onQueryTextSubmit(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                queryListener.onQueryTextChange(newText);
                return true;
            }
        });
        searchView.setOnCloseListener(() -> {
            closeListener.onClose();
            // Returning false keeps the SearchView's usual clearing and collapsing after
            // closeListener runs.
            return false;
        });
        return super.onCreateOptionsMenu(menu);
    }
}
