package com.albelix.legend;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albelix.odysseyhealthclubs.R;
import com.albelix.utils.FlashMessage;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.club.AppSession;
import app.events.DelegatingHandler;
import app.host.ParcelHelper;
import app.network.BaseRequest;
import app.network.RequestContext;

/**
 * The member's Legend bookings in two tabs: upcoming (selectedTab 0) and past (1). Each tab's list
 * is kept (firstTabBookings / secondTabBookings) and loaded from {base}/contacts/current/bookings through
 * DelegatingHandler kind 12: BookingsSuccessTask binds it, UiTask kind 21 shows the error in
 * progressView with a retry. isLoading holds touches back while a load runs.
 */
public class MyBookingsListViewActivity extends LegendBaseActivity {

    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public View overlayView;
    public FlashMessage progressView;
    public RowAdapter adapter;
    public boolean isLoading;
    public int selectedTab;
    public ArrayList<JSONObject> firstTabBookings;
    public ArrayList<JSONObject> secondTabBookings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legend_my_bookings);
        setupToolbar();
        overlayView = findViewById(R.id.content_view);
        progressView = findViewById(R.id.progress_view);
        flashMessage = progressView;
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        recyclerView = findViewById(R.id.recycler_view);
        adapter = new RowAdapter();
        adapter.onRowClick = this::openBooking;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        setSwipeColors(swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(() -> loadBookings(false));
        loadBookings(true);
    }

    /**
     * Requests the selected tab's bookings; clearList empties the rows first (a tab with nothing
     * kept). The spinner shows in progressView unless the swipe indicator already shows.
     */
    public void loadBookings(boolean clearList) {
        isLoading = true;
        if (clearList) {
            adapter.rows.clear();
            adapter.notifyDataSetChanged();
        }
        if (!swipeRefreshLayout.isRefreshing()) {
            progressView.setLoading(true);
        }
        BookingsRequest request = new BookingsRequest(AppSession.getInstance().getBaseUrl() + "/contacts/current/bookings",
                new DelegatingHandler(this, 12));
        request.addValue(selectedTab == 0 ? "upcoming" : "past", "status");
        request.providerId = getModule().getProviderIdAsString();
        request.execute();
    }

    /** The bookings kept for the selected tab; null until that tab has loaded. */
    public ArrayList<JSONObject> selectedBookings() {
        return selectedTab == 0 ? firstTabBookings : secondTabBookings;
    }

    /** Shows the selected tab's kept bookings, one row each (title and start time). */
    public void showBookings() {
        List<JSONObject> bookings = selectedBookings();
        adapter.rows.clear();
        if (bookings != null) {
            for (JSONObject booking : bookings) {
                adapter.rows.add(booking.optString("title") + "\n" + booking.optString("startDateTime"));
            }
        }
        adapter.notifyDataSetChanged();
    }

    /** Opens the booking's session, where it can be cancelled; a change reads the tab again. */
    public void openBooking(int position) {
        Intent intent = new Intent(this, LegendActivityScheduleDetails.class);
        intent.putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(getModule()));
        intent.putExtra("scheduleItemId", selectedBookings().get(position).optString("scheduleItemId"));
        startActivityForResult(intent, LegendActivityScheduleDetails.REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int code, int resultCode, Intent data) {
        super.onActivityResult(code, resultCode, data);
        if (code == LegendActivityScheduleDetails.REQUEST_CODE && resultCode == RESULT_OK) {
            loadBookings(true);
        }
    }

    @Override
    public void refreshContent() {
        loadBookings(true);
    }

    /** Reads the bookings under "data" into a list of JSON objects. */
    static final class BookingsRequest extends BaseRequest {
        BookingsRequest(String url, RequestContext callback) {
            super(url, callback);
        }

        @Override
        public void handleSuccessResponse(JSONObject response) {
            JSONArray data = response.optJSONArray(responseKey);
            ArrayList<JSONObject> bookings = new ArrayList<>();
            for (int i = 0; data != null && i < data.length(); i++) {
                JSONObject booking = data.optJSONObject(i);
                if (booking != null) {
                    bookings.add(booking);
                }
            }
            requestContext.onSuccessResponse(this, bookings);
        }
    }

    /** One text row per item; the Legend list screens fill rows themselves. */
    public static final class RowAdapter extends RecyclerView.Adapter<RowAdapter.Holder> {
        public final List<String> rows = new ArrayList<>();
        /** Told the position of a tapped row; none set leaves rows untappable. */
        public java.util.function.IntConsumer onRowClick;

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            holder.titleView.setText(rows.get(position));
            holder.itemView.setOnClickListener(onRowClick == null ? null : v -> onRowClick.accept(holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        public static final class Holder extends RecyclerView.ViewHolder {
            public final TextView titleView;

            public Holder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(android.R.id.text1);
            }
        }
    }
}
