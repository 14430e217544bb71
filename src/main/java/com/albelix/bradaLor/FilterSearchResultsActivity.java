package com.albelix.bradaLor;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.RecyclerAdapter;
import app.bradalor.api.BradaLorListRequest;
import app.bradalor.ui.BradaLorRunnable;
import app.dispatch3.CallbackDispatcher;
import app.tasks3.TaskDispatcher;
import app.ui.list.ClickHandler;

import com.albelix.bradaLor.modal.TagGroupListItem;
import com.albelix.bradaLor.modal.TagGroupSection;
import com.albelix.odysseyhealthclubs.R;
import com.albelix.utils.BaseActivity;

import org.json.JSONArray;
import org.parceler.Parcels;

import java.util.ArrayList;

/**
 * The videos that match the tags chosen on the library filter. The filter screen passes its tag
 * sections (TagGroupSection_PARCEL_KEY), the filter configuration (TagGroupConfig_PARCEL_KEY) and
 * the library id (detail_view_article_id). Results arrive through CallbackDispatcher kind 0x1b
 * (ResultTask 13 and 14); a pull searches again (TaskDispatcher 7).
 */
public class FilterSearchResultsActivity extends BaseActivity {
    public RecyclerAdapter adapter;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public ArrayList<TagGroupSection> sections;
    public String filterConfigId;
    public String bradaLorId;
    public String widgetId;

    /**
     * Sends the search: the library id, the filter configuration and, per section with selected
     * tags, the section id with the selected tag ids, each followed by its relative tag ids.
     */
    public static void fetchResults(FilterSearchResultsActivity activity) {
        BradaLorListRequest request = new BradaLorListRequest(new CallbackDispatcher(activity, 0x1b), BradaLorListRequest.SEARCH);
        if (activity.bradaLorId != null) {
            request.addParam("bradalorId", activity.bradaLorId);
        }
        if (activity.sections != null) {
            for (TagGroupSection section : activity.sections) {
                ArrayList<String> tagIds = new ArrayList<>();
                for (TagGroupListItem item : section.items) {
                    if (item.isSelected) {
                        tagIds.add(item.id);
                        tagIds.addAll(item.relativeTagIds);
                    }
                }
                if (!tagIds.isEmpty()) {
                    request.addParam(section.id, new JSONArray(tagIds));
                }
            }
        }
        if (activity.filterConfigId != null) {
            request.addParam("filterConfigId", activity.filterConfigId);
        }
        request.send();
    }

    public static void fetchPage(FilterSearchResultsActivity activity) {
        fetchResults(activity);
    }

    public static void search(FilterSearchResultsActivity activity) {
        fetchResults(activity);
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
        View toolbar = findViewById(R.id.toolbar);
        if (toolbar instanceof androidx.appcompat.widget.Toolbar) {
            // The back arrow closes the results (ClickHandler 11).
            ((androidx.appcompat.widget.Toolbar) toolbar).setNavigationOnClickListener(new ClickHandler(this, 11));
        }
        Parcelable wrapped = getIntent().getParcelableExtra("TagGroupSection_PARCEL_KEY");
        sections = wrapped != null ? Parcels.unwrap(wrapped) : null;
        filterConfigId = getIntent().getStringExtra("TagGroupConfig_PARCEL_KEY");
        bradaLorId = getIntent().getStringExtra("detail_view_article_id");
        // The results belong to no widget of their own; their events name the library.
        widgetId = bradaLorId;
        flashMessage = findViewById(R.id.flash_message);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerAdapter();
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout = findViewById(R.id.swipe_container);
        setSwipeColors(swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new TaskDispatcher(this, 7));
        swipeRefreshLayout.post(new BradaLorRunnable(this, 2));
    }
}
