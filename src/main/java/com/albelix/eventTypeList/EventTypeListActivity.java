package com.albelix.eventTypeList;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albelix.module.EventTypeModule;
import com.albelix.odysseyhealthclubs.R;
import com.albelix.utils.FlashMessage;

import java.util.ArrayList;

/**
 * The event types of an event-type module. They come from EventTypeListRequest, narrowed by the
 * module's filters, and are drawn by EventTypeListAdapter; a row opens EventTypeDetailActivity. A
 * swipe or the flash message's retry button loads them again.
 */
public class EventTypeListActivity extends EventTypeRequestBase {

    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public EventTypeListAdapter adapter;

    /** Hears the list request and the swipe. */
    public final EventTypeListCallback callback = new EventTypeListCallback(this);

    public EventTypeListActivity() {
        super(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_info_list_activity);
        setupToolbar();
        if (getModule() != null && getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getModule().name);
        }
        flashMessage = (FlashMessage) findViewById(R.id.flash_message);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        setSwipeColors(swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(callback);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new EventTypeListAdapter();
        adapter.activity = this;
        adapter.module = (EventTypeModule) getModule();
        adapter.viewType = DisplayType.LIST_VIEW.id;
        adapter.items = new ArrayList();
        recyclerView.setAdapter(adapter);
        showLoading();
        loadEventTypes(this);
    }

    /** Shows the flash message's loading state while the list loads. */
    public void showLoading() {
        flashMessage.setLoading(true);
    }

    /** Asks the server for the module's event types. */
    public static void loadEventTypes(EventTypeListActivity activity) {
        EventTypeModule module = (EventTypeModule) activity.getModule();
        new EventTypeListRequest(activity.callback, module != null ? module.getFilters() : null).execute();
    }

    /** The swipe's reload: the refresh spinner shows while the list loads again. */
    public static void reloadList(EventTypeListActivity activity) {
        activity.swipeRefreshLayout.setRefreshing(true);
        loadEventTypes(activity);
    }
}
