package com.albelix.mfClass;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albelix.courses.LogoutTask;
import com.albelix.mfClass.model.MFScheduleItem;
import com.albelix.odysseyhealthclubs.R;
import com.albelix.utils.ActionDispatcher;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.FlashMessage;

import java.util.ArrayList;

import adapters.BookingsAdapter;
import app.clicks.ViewTouchHandler;
import app.network.ApiException;
import requests.GrantRequest;
import requests.MFBookingsRequest;

/**
 * The member's MF bookings in two tabs: upcoming (selectedTab 0) and past (1). Each tab's list is
 * kept (upcomingBookings / pastBookings) and loaded by MFBookingsRequest through
 * AppointmentFiltersConfig (MfActionRunnable 7 fills the list, 8 shows the failure in the flash
 * message); a swipe reloads, and touches on the list wait while a load runs. In mode "attendance"
 * the attendance recorder (RecordAttendanceFragment) shows above the list.
 */
public class MFBookingsListViewActivity extends BaseActivity {

    public SwipeRefreshLayout swipeRefresh;
    public View listContainer;
    public View overlayView;
    public FlashMessage loadingView;
    public RecyclerView recyclerView;
    public BookingsAdapter adapter;
    public ArrayList<MFScheduleItem> upcomingBookings = new ArrayList<>();
    public ArrayList<MFScheduleItem> pastBookings = new ArrayList<>();
    public ArrayList<MFScheduleItem> selectedBookings = new ArrayList<>();
    public int selectedTab;
    public String mode;
    public boolean isLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mf_bookings_list);
        setupToolbar();
        enableBackButton();
        mode = getIntent().getStringExtra("mode");
        overlayView = findViewById(R.id.content_view);
        listContainer = findViewById(R.id.list_container);
        loadingView = findViewById(R.id.loading_view);
        flashMessage = findViewById(R.id.flash_message);
        swipeRefresh = findViewById(R.id.swipe_refresh);
        recyclerView = findViewById(R.id.recycler_view);
        adapter = new BookingsAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setOnTouchListener(new ViewTouchHandler(this, 1));
        setSwipeColors(swipeRefresh);
        swipeRefresh.setOnRefreshListener(() -> loadBookings(false));
        loadBookings(true);
    }

    /** Requests the selected tab's bookings; with showProgress the progress shows until they answer. */
    public void loadBookings(boolean showProgress) {
        isLoading = true;
        if (showProgress) {
            showProgress();
        }
        new MFBookingsRequest(new AppointmentFiltersConfig(this), getModule(), selectedTab).send();
    }

    /** Ends a load: the progress and the tab's loading view go, and the list takes touches again. */
    @Override
    public void hideProgress() {
        super.hideProgress();
        isLoading = false;
        if (loadingView != null) {
            loadingView.hide(false);
        }
    }

    /** Shows the attendance recorder above the list, once (not when the bookings arrive after the screen closed). */
    public void showAttendance() {
        if (!isDestroyed() && getSupportFragmentManager().findFragmentById(R.id.attendance_container) == null) {
            RecordAttendanceFragment fragment = new RecordAttendanceFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.attendance_container, fragment).commit();
        }
    }

    public void handleGrantError(GrantRequest request, ApiException error) {
        ActionDispatcher.getInstance().handleGrantFromActivity(this, request.grant, new LogoutTask(this, 13));
    }

    // The kept lists and the adapter under the names the tab switch (TabSelectionHandler 3) uses.

    public ArrayList<MFScheduleItem> getFirstTabBookings() {
        return upcomingBookings;
    }

    public ArrayList<MFScheduleItem> getSecondTabBookings() {
        return pastBookings;
    }

    public BookingsAdapter getBookingsAdapter() {
        return adapter;
    }
}
