package com.albelix.bradaLor;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.RecyclerAdapter;
import app.bradalor.api.BradaLorListRequest;
import app.bradalor.ui.BradaLorRunnable;
import app.dispatch3.CallbackDispatcher;
import app.tasks3.TaskDispatcher;

import com.albelix.odysseyhealthclubs.R;
import com.albelix.utils.BaseActivity;

/**
 * The member's favourite videos, a page at a time. Results arrive through CallbackDispatcher kind
 * 0x1a (ResultTask 11 and 12); a pull reloads from page 1 (TaskDispatcher 6) and scrolling to the
 * end asks for the next page.
 */
public class FavListActivity extends BaseActivity {
    public RecyclerAdapter adapter;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    /** The page asked for last; 1 starts the list again. */
    public int page = 1;
    /** An empty page came back, so no later page is asked for. */
    public boolean isLastPage;
    public boolean isLoading;
    public String widgetId;

    // The spellings the Kotlin callers use for page and isLastPage.
    public int getPageNo() { return page; }
    public void setPageNo(int pageNo) { page = pageNo; }
    public int getCompletedFavPage() { return page; }
    public void setCompletedFavPage(int pageNo) { page = pageNo; }
    public boolean getExhausted() { return isLastPage; }
    public void setExhausted(boolean exhausted) { isLastPage = exhausted; }
    public boolean getCompletedFavCompleted() { return isLastPage; }
    public void setCompletedFavCompleted(boolean completed) { isLastPage = completed; }

    /**
     * Past page 1 the request is skipped while one is in flight or after the last page; page 1 is
     * always asked for, so a reload always runs.
     */
    public static void fetchPage(FavListActivity activity) {
        if ((activity.isLoading || activity.isLastPage) && activity.page > 1) {
            activity.flashMessage.setVisible(false);
            return;
        }
        BradaLorListRequest request = new BradaLorListRequest(new CallbackDispatcher(activity, 0x1a), BradaLorListRequest.FAVOURITES);
        Bundle extras = activity.getIntent().getExtras();
        if (extras != null) {
            // Intent extras whose key starts with "client_" are sent on under the same key.
            for (String key : extras.keySet()) {
                if (key.startsWith("client_") && extras.get(key) != null) {
                    request.addParam(key, extras.get(key));
                }
            }
        }
        request.addParam("pageNo", activity.page);
        activity.isLoading = true;
        request.send();
    }

    /** The action bar, whose title ResultTask sets. */
    public ActionBar getScanSession() {
        return getSupportActionBar();
    }

    /** Ends the progress a retry showed. */
    public void prepare() {
        hideProgress();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bradalor_list_activity);
        setupToolbar();
        widgetId = getIntent().getStringExtra("widgetId");
        flashMessage = findViewById(R.id.flash_message);
        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RecyclerAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // The next page is asked for once the last row comes into view.
                if (dy > 0 && !isLoading && !isLastPage && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    page++;
                    fetchPage(FavListActivity.this);
                }
            }
        });
        swipeRefreshLayout = findViewById(R.id.swipe_container);
        setSwipeColors(swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new TaskDispatcher(this, 6));
        // Posted, so the first load runs after onCreate returns.
        swipeRefreshLayout.post(new BradaLorRunnable(this, 1));
    }
}
