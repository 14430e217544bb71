/*
 * Shows a paged, pull-to-refresh list of recently viewed items for a BradaLor module. onCreate
 * builds the RecyclerView with an ItemAdapter that shares the items list, then wires a pagination
 * scroll listener and a refresh listener. It also posts a runnable to the refresh layout for the
 * first load. fetchPage sends one GET per page, guarded by the loading and exhausted flags, and
 * onLoadComplete stops the spinner.
 */
package com.albelix.bradaLor;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bh.ItemAdapter;

import com.albelix.module.BradaLorModule;
import com.albelix.myfitapplib.App;
import com.albelix.odysseyhealthclubs.R;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.PushSettings;
import com.albelix.views.ListItemDecoration;

import java.util.ArrayList;

import kf.ApiRequestImpl;

import kl.PaginationScrollListener;

import app.core.ApiRequest;

import app.tasks3.TaskDispatcher;

import app.bradalor.ui.MultiCallback;
import app.bradalor.ui.BradaLorRunnable;

public class RecentlyViewedActivity extends BaseActivity {
    public ItemAdapter adapter;

    /**
     * The adapter holds this same list object, assigned in onCreate.
     */
    public final ArrayList items = new ArrayList<>();
    /**
     * Starts at 1 and is sent as the pageNo parameter of each request.
     */
    public int pageNo = 1;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public boolean loading = false, exhausted = false;
    public FlashMessage flashMessage;
    public String bradaLorId;

    public static void fetchPage(RecentlyViewedActivity recentlyViewedActivity) {
        // The guard applies only past page 1. With pageNo 1 a request is sent even if loading or
        // exhausted is true, while with pageNo 3 and loading true the method only hides the flash
        // message and stops the spinner.
        if ((recentlyViewedActivity.loading || recentlyViewedActivity.exhausted) && recentlyViewedActivity.pageNo > 1) {
            recentlyViewedActivity.flashMessage.setVisible(false);
            recentlyViewedActivity.onLoadComplete();
            return;
        }
        ApiRequest create = new ApiRequestImpl(
                new MultiCallback(recentlyViewedActivity, 3),
                4);
        create.httpMethod = "GET";
        Bundle extras = recentlyViewedActivity.getIntent().getExtras();
        if (extras != null) {
            // Every intent extra whose key starts with "client_" and whose value is non-null is
            // sent under the same key.
            for (String key : extras.keySet()) {
                if (key.startsWith("client_") && extras.get(key) != null) {
                    create.addParam(key, extras.get(key));
                }
            }
        }
        create.addParam("pageNo", recentlyViewedActivity.pageNo);
        // Set just before send, so while this page is in flight the guard above turns away any
        // request past page 1.
        recentlyViewedActivity.loading = true;
        create.send();
    }

    /** A page load ended, or was not needed: the refresh spinner stops. */
    public void onLoadComplete() {
        swipeRefreshLayout.setRefreshing(false);
    }

    /** The action bar, whose title ResultTask sets. */
    public androidx.appcompat.app.ActionBar getScanSession() {
        return getSupportActionBar();
    }

    /** Ends the progress a retry showed. */
    public void prepare() {
        hideProgress();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recently_viewed_videos_activity);
        PushSettings.configure(this, Boolean.TRUE);
        setupToolbar();
        getSupportActionBar().setTitle("");
        // Read from the intent only when nothing set bradaLorId before onCreate.
        if (bradaLorId == null) {
            try {
                bradaLorId = getIntent().getStringExtra("bradaLorId");
            } catch (NullPointerException e) {
            }
        }
        BradaLorModule bradaLorModule1 = (BradaLorModule) getModule();
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.addItemDecoration(new ListItemDecoration());
        LinearLayoutManager e = new LinearLayoutManager(this);
        // 1 is LinearLayoutManager's vertical orientation.
        e.setOrientation(1);
        recyclerView.setLayoutManager(e);
        int i = 12;
        adapter = new ItemAdapter(i);
        new ArrayList<>();
        adapter.context = this;
        adapter.items = items;
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new PaginationScrollListener(this, 4));
        swipeRefreshLayout = findViewById(R.id.swipe_container);
        setSwipeColors(swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new TaskDispatcher(this, 13));
        flashMessage = findViewById(R.id.flash_message);
        // Queued through the refresh layout, so the runnable runs after onCreate has returned
        // rather than inside it.
        swipeRefreshLayout.post(new BradaLorRunnable(this, 9));
        getResources().getDisplayMetrics();
        getSupportActionBar().setTitle(
                App.instance.getString(R.string.My_Lib_landing_recently_viewed_menu_title));
    }
}
