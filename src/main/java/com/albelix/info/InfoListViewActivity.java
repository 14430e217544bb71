package com.albelix.info;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.club.AppConfigRequest;
import app.network.ApiException;
import app.tasks.TaskRunnable;
import com.albelix.eventTypeList.EventTypeListCallbackHandler;
import com.albelix.odysseyhealthclubs.R;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.FlashMessage;

import java.util.ArrayList;

/**
 * The club's info pages, grouped under headers. The list comes from the app config request
 * (mode 1, at the module's param1 when it has one) and is reloaded by a swipe or by the flash message's retry button. A list of one group
 * with one page opens that page directly when openSingleItem is set.
 */
public class InfoListViewActivity extends BaseActivity {

    /** Request code for the info page screen; it is not started for a result yet. */
    public static int requestCode = 0;

    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public InfoListAdapter adapter;

    /** Whether a list holding a single page opens that page in place of the list. */
    public boolean openSingleItem;

    /** Whether a load is running; the progress wheel shows while it is. */
    public boolean loading;

    /** Hears the info request (type 0): results come back to onConfigFetched / onConfigError. */
    public final CallbackDispatcher callback = new CallbackDispatcher(this, 0);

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
        swipeRefreshLayout.setOnRefreshListener(new EventTypeListCallbackHandler(this, 1));
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new InfoListAdapter(this);
        recyclerView.setAdapter(adapter);
        setLoadingState(this, true);
        loadInfo(this, false);
    }

    /**
     * Asks the server for the info list. The flag says whether the user asked for the reload; the
     * request is the same either way.
     */
    public static void loadInfo(InfoListViewActivity activity, boolean userRequested) {
        AppConfigRequest request = new AppConfigRequest(activity.callback, 1, (byte) 0);
        // An info module's param1, when set, is the address of its list.
        if (activity.getModule() != null && activity.getModule().getParam1() != null) {
            request.url = activity.getModule().getParam1();
        }
        request.execute();
    }

    /** Same as loadInfo: the retry button's name for it. */
    public static void loadItems(InfoListViewActivity activity, boolean userRequested) {
        loadInfo(activity, userRequested);
    }

    /** Same as loadInfo: the swipe's name for it. */
    public static void reload(InfoListViewActivity activity, boolean userRequested) {
        loadInfo(activity, userRequested);
    }

    public static void setLoadingState(InfoListViewActivity activity, boolean loading) {
        activity.loading = loading;
        if (loading) {
            activity.showProgressWheel();
        } else {
            activity.hideProgressWheel();
        }
    }

    /** The loaded headers and pages fill the list (task 28). */
    public void onConfigFetched(ArrayList<?> list) {
        new TaskRunnable(28, callback, list).run();
    }

    /** A failed load empties the list and shows the error with a retry button (the task's last branch). */
    public void onConfigError(ApiException error) {
        new TaskRunnable(-1, callback, error).run();
    }
}
