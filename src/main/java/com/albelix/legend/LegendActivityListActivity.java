package com.albelix.legend;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albelix.legend.modal.Site;
import com.albelix.odysseyhealthclubs.R;
import com.albelix.utils.FlashMessage;

import java.util.List;

import app.clicks.ActivityListCallbacks;
import app.legend.ActivityListRequest;
import app.lists.ActivitySectionAdapter;
import app.tasks.UiTaskRunnable;

/**
 * The Legend activities by site. ActivityListRequest loads the sites (sections) and their
 * activity groups; ActivityListCallbacks hands the result to LegendFailureTask kind 3 (bind) or
 * 4 (error in flashMessage, retry through CallbackAdapter kind 3). A search query (searchText)
 * or tab change (viewMode) loads or draws the list again.
 */
public class LegendActivityListActivity extends LegendBaseActivity {

    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public View contentView;
    public FlashMessage progressView;
    public ActivitySectionAdapter adapter;
    public List<Site> sections;
    public List<?> groups;
    public String searchText;
    public boolean filterChanged;
    public int viewMode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legend_activity_list);
        setupToolbar();
        flashMessage = findViewById(R.id.flash_message);
        progressView = findViewById(R.id.progress_view);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        recyclerView = findViewById(R.id.recycler_view);
        contentView = findViewById(R.id.content_view);
        adapter = new ActivitySectionAdapter(this);
        adapter.viewMode = viewMode;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        setSwipeColors(swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(() -> loadActivities(this));
        swipeRefreshLayout.post(new UiTaskRunnable(this, 1));
    }

    /** Requests the sites and activities for the current search. */
    public static void loadActivities(LegendActivityListActivity activity) {
        new ActivityListRequest(activity.getModule(), activity.searchText, new ActivityListCallbacks(activity)).execute();
    }

    /** Loads again after the search changed, showing the refresh indicator. */
    public static void reloadActivities(LegendActivityListActivity activity) {
        activity.swipeRefreshLayout.setRefreshing(true);
        loadActivities(activity);
    }

    /** Draws the list again for the current viewMode. */
    public static void refreshList(LegendActivityListActivity activity) {
        bindSections(activity);
    }

    /** Fills the adapter: the header, then each site whose section is shown. */
    public static void bindSections(LegendActivityListActivity activity) {
        ActivitySectionAdapter adapter = activity.adapter;
        adapter.items.clear();
        adapter.items.add(adapter.headerItem());
        if (activity.sections != null) {
            for (Site site : activity.sections) {
                if (site.canShow) {
                    adapter.items.add(site);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void refreshContent() {
        reloadActivities(this);
    }
}
