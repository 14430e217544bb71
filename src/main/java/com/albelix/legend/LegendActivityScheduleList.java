package com.albelix.legend;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.odysseyhealthclubs.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.clicks.PageData;
import app.clicks.PageQuery;
import app.clicks.ScheduleItemClickListener;
import app.host.ParcelHelper;
import app.legend.ScheduleListRequest;
import app.network.ApiException;

/**
 * The Legend sessions matching the module's filters (a favourite's filters when opened from the
 * favourites), loaded a page of ScheduleListRequest.PAGE_SIZE at a time as the list scrolls.
 * ScheduleItemClickListener hands each page to LegendFailureTask kind 15, which files it under its
 * offset (getPageData) and the reported total (getPageSummary) and calls stopLoading to show it;
 * an error goes to kind 16. A tapped session opens LegendActivityScheduleDetails.
 */
public class LegendActivityScheduleList extends LegendBaseActivity {

    public static final int REQUEST_CODE = 32;

    /** 0 when no page request is running, 1 while one is. */
    public int requestState;
    public int currentPage;
    public final List<LegendScheduleItem> items = new ArrayList<>();
    /** The day (date part of the start time) of each day that has sessions, in list order. */
    public final List<String> sectionHeaders = new ArrayList<>();
    public boolean hasData;
    /** The last page request answered; cleared when the list is emptied after an error. */
    public Object lastResult;

    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public View listContainer;
    public TextView summaryView;
    public ScheduleAdapter listAdapter;

    private final Map<Integer, PageData> pageData = new HashMap<>();
    private final Map<Integer, PageData> pageSummaries = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legend_schedule_list);
        setupToolbar();
        flashMessage = findViewById(R.id.flash_message);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        recyclerView = findViewById(R.id.recycler_view);
        listContainer = findViewById(R.id.list_container);
        summaryView = findViewById(R.id.summary_view);
        if (getModule() != null) {
            setTitle(getModule().getName());
        }
        listAdapter = new ScheduleAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(listAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                if (dy > 0 && listAdapter.loadingMore
                        && layoutManager.findLastVisibleItemPosition() >= listAdapter.getItemCount() - 1) {
                    loadMore();
                }
            }
        });
        setSwipeColors(swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this::refreshContent);
        swipeRefreshLayout.setRefreshing(true);
        loadPage(currentPage, 0);
    }

    /** The items of a page, filed by the offset each request asked for. */
    public PageData getPageData(int pageId) {
        PageData data = pageData.get(pageId);
        if (data == null) {
            data = new PageData();
            pageData.put(pageId, data);
        }
        return data;
    }

    /** A page's total as the server reported it and whether all of it is loaded. */
    public PageData getPageSummary(int pageId) {
        PageData summary = pageSummaries.get(pageId);
        if (summary == null) {
            summary = new PageData();
            pageSummaries.put(pageId, summary);
        }
        return summary;
    }

    /** How many items of a page are loaded. */
    public int getItemCount(int pageId) {
        return getPageData(pageId).allItems().size();
    }

    /** Asks for the page's items from offset on; the answer goes to ScheduleItemClickListener. */
    public void loadPage(int pageId, int offset) {
        requestState = 1;
        flashMessage.setVisible(false);
        String filters = getModule() != null ? getModule().getFilters() : null;
        String providerId = getModule() != null ? getModule().getProviderIdAsString() : null;
        new ScheduleListRequest(providerId, filters, new PageQuery(pageId, offset),
                new ScheduleItemClickListener(this)).execute();
    }

    /** Loads the next offset of the current page unless a request runs or all are loaded. */
    public void loadMore() {
        if (requestState != 0 || getPageSummary(currentPage).allLoaded) {
            return;
        }
        showLoadingFooter(true);
        loadPage(currentPage, getPageData(currentPage).currentOffset + ScheduleListRequest.PAGE_SIZE);
    }

    /** Ends the loading state and shows the current page's loaded items with their day headers. */
    public void stopLoading() {
        requestState = 0;
        items.clear();
        sectionHeaders.clear();
        items.addAll(getPageData(currentPage).allItems());
        for (LegendScheduleItem item : items) {
            String start = item.getStartTime();
            String day = start != null && start.length() >= 10 ? start.substring(0, 10) : start;
            if (day != null && !sectionHeaders.contains(day)) {
                sectionHeaders.add(day);
            }
        }
        hasData = !items.isEmpty();
        listContainer.setVisibility(View.VISIBLE);
        PageData summary = getPageSummary(currentPage);
        summaryView.setText(getResources().getQuantityString(R.plurals.legend_schedule_count, summary.totalCount, summary.totalCount));
        summaryView.setVisibility(hasData ? View.VISIBLE : View.GONE);
        listAdapter.setLoadingMore(!summary.allLoaded);
        listAdapter.notifyDataSetChanged();
    }

    /** Shows or hides the progress row under the list. */
    public void showLoadingFooter(boolean show) {
        listAdapter.footerShown = show;
        listAdapter.notifyDataSetChanged();
    }

    /** Shows the error's title and description over the list. */
    public void showError(ApiException exception) {
        showAlert(exception.getError(), exception.getDescription(), null);
    }

    /** Opens the tapped session. */
    public void openScheduleItem(LegendScheduleItem item) {
        Intent intent = new Intent(this, LegendActivityScheduleDetails.class);
        intent.putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(getModule()));
        intent.putExtra("LegendScheduleItem.PARCEL_KEY", ParcelHelper.wrap(LegendScheduleItem.class, item));
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void refreshContent() {
        pageData.clear();
        pageSummaries.clear();
        swipeRefreshLayout.setRefreshing(true);
        loadPage(currentPage, 0);
    }

    @Override
    protected void onActivityResult(int code, int resultCode, Intent data) {
        super.onActivityResult(code, resultCode, data);
        if (code == REQUEST_CODE && resultCode == RESULT_OK) {
            refreshContent();
        }
    }

    /** One row per session (title, start and site); a progress row last while footerShown. */
    public static final class ScheduleAdapter extends RecyclerView.Adapter<ScheduleAdapter.Holder> {
        private static final int TYPE_ITEM = 0;
        private static final int TYPE_FOOTER = 1;

        private final LegendActivityScheduleList activity;
        /** Whether more items can be loaded, so scrolling to the end asks for them. */
        public boolean loadingMore;
        public boolean footerShown;

        public ScheduleAdapter(LegendActivityScheduleList activity) {
            this.activity = activity;
        }

        public void setLoadingMore(boolean loadingMore) {
            this.loadingMore = loadingMore;
        }

        @Override
        public int getItemViewType(int position) {
            return position < activity.items.size() ? TYPE_ITEM : TYPE_FOOTER;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = viewType == TYPE_FOOTER ? new ProgressBar(parent.getContext())
                    : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            if (holder.titleView == null) {
                return;
            }
            LegendScheduleItem item = activity.items.get(position);
            holder.titleView.setText(item.getTitle());
            String site = item.getSite() != null ? item.getSite().getName() : null;
            holder.subtitleView.setText(site != null ? item.getStartTime() + " · " + site : item.getStartTime());
            holder.itemView.setOnClickListener(v -> activity.openScheduleItem(item));
        }

        @Override
        public int getItemCount() {
            return activity.items.size() + (footerShown ? 1 : 0);
        }

        public static final class Holder extends RecyclerView.ViewHolder {
            public final TextView titleView;
            public final TextView subtitleView;

            public Holder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(android.R.id.text1);
                subtitleView = itemView.findViewById(android.R.id.text2);
            }
        }
    }
}
