package com.albelix.news;

import android.os.Bundle;
import android.view.Menu;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.club.AppConfigRequest;
import app.network.ApiException;
import com.albelix.eventTypeList.EventTypeListCallbackHandler;
import com.albelix.info.CallbackDispatcher;
import com.albelix.mfClass.DispatchRunnable;
import com.albelix.odysseyhealthclubs.R;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.FlashMessage;

import java.util.ArrayList;

/**
 * The club's news list. The articles come from the app config request (mode 2, at the module's
 * param1 when it has one), fill a list and are reloaded by a swipe or by the flash message's retry
 * button; a tap opens the article in NewsDetailActivity. An empty result or a failed
 * load is shown in the flash message.
 */
public class NewsListViewActivity extends BaseActivity {

    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public NewsAdapter adapter;

    /** The options menu, once one is inflated; its first item is hidden while there is no news. */
    public Menu menu;

    /** Hears the news request (type 8): results come back to dispatchDataLoaded / dispatchDataFailed. */
    public final CallbackDispatcher callback = new CallbackDispatcher(this, 8);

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
        swipeRefreshLayout.setOnRefreshListener(new EventTypeListCallbackHandler(this, 9));
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NewsAdapter(this);
        recyclerView.setAdapter(adapter);
        setLoadingVisible(this, true);
        loadNews(this, false);
    }

    /**
     * Asks the server for the news list. The flag says whether the user asked for the reload; the
     * request is the same either way.
     */
    public static void loadNews(NewsListViewActivity activity, boolean userRequested) {
        AppConfigRequest request = new AppConfigRequest(activity.callback, 2, (byte) 0);
        // A news module's param1, when set, is the address of its list.
        if (activity.getModule() != null && activity.getModule().getParam1() != null) {
            request.url = activity.getModule().getParam1();
        }
        request.execute();
    }

    /** Same as loadNews: the retry button's name for it. */
    public static void loadItems(NewsListViewActivity activity, boolean userRequested) {
        loadNews(activity, userRequested);
    }

    /** Same as loadNews: the swipe's name for it. */
    public static void reload(NewsListViewActivity activity, boolean userRequested) {
        loadNews(activity, userRequested);
    }

    /** Shows or hides the progress wheel over the list. */
    public static void setLoadingVisible(NewsListViewActivity activity, boolean visible) {
        if (visible) {
            activity.showProgressWheel();
        } else {
            activity.hideProgressWheel();
        }
    }

    /** The loaded articles fill the list; none shows the no-news message. */
    public void dispatchDataLoaded(ArrayList<?> list) {
        new DispatchRunnable(2, callback, list).run();
    }

    /** A failed load empties the list and shows the error with a retry button. */
    public void dispatchDataFailed(ApiException error) {
        new DispatchRunnable(3, callback, error).run();
    }
}
