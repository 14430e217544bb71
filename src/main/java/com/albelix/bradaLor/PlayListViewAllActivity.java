package com.albelix.bradaLor;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.RecyclerAdapter;
import app.bradalor.api.BradaLorListRequest;
import app.bradalor.model.WidgetBlock;
import app.bradalor.ui.BradaLorRunnable;
import app.bradalor.ui.MultiCallback;
import app.tasks3.TaskDispatcher;

import com.albelix.odysseyhealthclubs.R;
import com.albelix.utils.BaseActivity;

/**
 * All videos of one library widget ("view all"). The widget's header gives the title and the line
 * above the list. Results arrive through MultiCallback kind 2 (ResultTask 21 and 22); a pull
 * reloads (TaskDispatcher 12).
 */
public class PlayListViewAllActivity extends BaseActivity {
    public RecyclerAdapter adapter;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public TextView headerView;
    /** The loaded widget's header; null before a load and after a failed one. */
    public WidgetBlock.Header header;
    public String widgetId;

    public static void fetchPage(PlayListViewAllActivity activity) {
        BradaLorListRequest request = new BradaLorListRequest(new MultiCallback(activity, 2), BradaLorListRequest.WIDGET);
        request.widgetId = activity.widgetId;
        request.send();
    }

    /** Shows the header's subtitle above the list, or nothing without a header. */
    public static void refreshHeader(PlayListViewAllActivity activity) {
        WidgetBlock.Header header = activity.header;
        if (header == null || header.subtitle == null || header.subtitle.length() == 0) {
            activity.headerView.setVisibility(View.GONE);
            return;
        }
        activity.headerView.setText(header.subtitle);
        activity.headerView.setVisibility(View.VISIBLE);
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
        setContentView(R.layout.bradalor_view_all_activity);
        setupToolbar();
        widgetId = getIntent().getStringExtra("widgetId");
        flashMessage = findViewById(R.id.flash_message);
        headerView = findViewById(R.id.header_subtitle);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerAdapter();
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout = findViewById(R.id.swipe_container);
        setSwipeColors(swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new TaskDispatcher(this, 12));
        swipeRefreshLayout.post(new BradaLorRunnable(this, 8));
    }
}
