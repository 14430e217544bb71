/*
 * Shows the member's BL bookings for whichever tab is selected, loading each tab's list only the
 * first time it is needed. selectTab either reuses the stored list or calls loadBookings, which
 * sends one request for the selected tab. onBookingsLoaded stores the answer in that tab's list
 * and marks the tab loaded, but displays it only if the answer matches the tab still selected.
 * showBookings copies a list into visibleBookings, the list the adapter draws. A refresh clears
 * both flags and both lists, so each tab loads again when next shown.
 */
package com.albelix.blClass;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albelix.blClass.model.BLScheduleItem;
import com.albelix.module.BLModule;
import com.albelix.odysseyhealthclubs.R;
import com.albelix.utils.FlashMessage;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import app.adapter.ScheduleAdapter;
import app.blbooking.BLRequest;
import app.dispatch3.CallbackDispatcher;
import app.events2.BookingBaseActivity;
import app.events2.FlagHolder;
import app.events2.MyBookingsListener;
import app.network.ApiException;
import booking.BookingResult;

/**
 * The member's BL bookings in two tabs, upcoming (0) and past (1). Each tab's bookings are loaded
 * once through BLRequest MY_BOOKINGS with CallbackDispatcher 0x17, whose answer comes back
 * through ModuleHolder 0x1c (onBookingsLoaded) or 0x1d (onBookingsFailed); visibilityFlags says
 * which tabs are loaded. Swipe and the flash message's button load all again (MyBookingsListener).
 */
public class BLMyBookingsViewActivity extends BookingBaseActivity {
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public View overlayView;
    public FlashMessage loadingView;
    public ScheduleAdapter bookingsAdapter;
    /**
     * primaryFlag means the upcoming list is loaded and secondaryFlag the past list; only
     * onBookingsLoaded sets them, and setUpAllBookings clears them.
     */
    public final FlagHolder visibilityFlags = new FlagHolder();
    /**
     * The adapter holds this exact list, so it is only cleared and refilled in place, never
     * reassigned.
     */
    public final List<Object> visibleBookings = new ArrayList<>();
    /**
     * Replaced, not mutated, by onBookingsLoaded and setUpAllBookings; showBookings copies from
     * it, so visibleBookings never shares it.
     */
    public List<BLScheduleItem> firstTabBookings = new ArrayList<>();
    public List<BLScheduleItem> secondTabBookings = new ArrayList<>();
    public int selectedTab = 0;
    /**
     * Set true when a request is sent and false when either answer arrives.
     */
    public boolean isLoading;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_bl_my_bookings);
        setupToolbar();
        if (getModule() != null) {
            setTitle(getModule().getName());
        }
        // Assigns the inherited flashMessage field, which onBookingsFailed and showBookings use
        // for errors and the empty state.
        flashMessage = findViewById(R.id.flash_message);
        loadingView = findViewById(R.id.progress_view);
        overlayView = findViewById(R.id.overlay_view);
        refreshLayout = findViewById(R.id.swipe_refresh_layout);
        recyclerView = findViewById(R.id.recycler_view);
        // Built over visibleBookings, so each change to that list needs bookingsAdapter.refresh()
        // to show.
        bookingsAdapter = new ScheduleAdapter(visibleBookings, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(bookingsAdapter);
        setSwipeColors(refreshLayout);
        // One listener serves both the swipe gesture and the flash message's retry button.
        MyBookingsListener listener = new MyBookingsListener(this);
        refreshLayout.setOnRefreshListener(listener);
        flashMessage.setOnButtonClickListener(listener);
        flashMessage.hide();

        TabLayout tabs = findViewById(R.id.tab_layout);
        tabs.addTab(tabs.newTab().setText(R.string.bl_my_bookings_upcoming));
        tabs.addTab(tabs.newTab().setText(R.string.bl_my_bookings_past));
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // selectedTab starts at 0, so this first load fetches the upcoming bookings.
        loadBookings(true);
    }

    /** Shows a tab: its bookings when loaded, else loads them. */
    public void selectTab(int position) {
        // Any position other than 0 is treated as the past tab.
        selectedTab = position == 0 ? 0 : 1;
        boolean loaded = selectedTab == 0 ? visibilityFlags.primaryFlag : visibilityFlags.secondaryFlag;
        if (!loaded) {
            loadBookings(true);
        } else {
            showBookings(selectedTab == 0 ? firstTabBookings : secondTabBookings);
        }
    }

    /** Loads the selected tab's bookings; showLoading shows the loading view meanwhile. */
    public void loadBookings(boolean showLoading) {
        isLoading = true;
        if (showLoading) {
            loadingView.setLoading(true);
        }
        BLRequest request = new BLRequest(BLRequest.MY_BOOKINGS, (BLModule) getModule(), getUserForModule(),
                new CallbackDispatcher(this, 0x17));
        // The past flag sent here picks the tab; the answer's result.past decides where
        // onBookingsLoaded stores it.
        request.past = selectedTab == 1;
        request.addQueryParam(request.past, "past");
        request.execute();
    }

    /** Forgets both tabs' bookings and loads the selected one again. */
    public void setUpAllBookings(boolean showLoading) {
        visibilityFlags.primaryFlag = false;
        visibilityFlags.secondaryFlag = false;
        firstTabBookings = new ArrayList<>();
        secondTabBookings = new ArrayList<>();
        loadBookings(showLoading);
    }

    /** Pull-to-refresh of everything, from the flash message's button. */
    public void refreshBookings() {
        refreshLayout.setRefreshing(true);
        // false skips the loading view, because the swipe spinner already shows progress.
        setUpAllBookings(false);
    }

    /** ModuleHolder 0x1c: one tab's bookings arrived. */
    public void onBookingsLoaded(BookingResult result) {
        isLoading = false;
        refreshLayout.setRefreshing(false);
        loadingView.setLoading(false);
        // A null list counts as empty, so the tab is still marked loaded and shows the empty
        // state.
        List<BLScheduleItem> bookings = result.bookings != null ? result.bookings : new ArrayList<>();
        if (result.past) {
            secondTabBookings = bookings;
            visibilityFlags.secondaryFlag = true;
        } else {
            firstTabBookings = bookings;
            visibilityFlags.primaryFlag = true;
        }
        // Example: the member taps the past tab while the upcoming request is in flight; the
        // upcoming answer arrives with past false while selectedTab is 1, so it is stored but not
        // shown.
        if (result.past == (selectedTab == 1)) {
            showBookings(bookings);
        }
    }

    /** ModuleHolder 0x1d: loading failed; the error shows with a retry button. */
    public void onBookingsFailed(ApiException error) {
        isLoading = false;
        refreshLayout.setRefreshing(false);
        loadingView.setLoading(false);
        // Old rows are cleared so they do not sit beside the error; the flags stay unchanged, so
        // selecting the failed tab again loads it again.
        visibleBookings.clear();
        bookingsAdapter.refresh();
        flashMessage.setTitleText(error.getError());
        flashMessage.setSubTitleText(error.getDescription());
        flashMessage.show();
    }

    private void showBookings(List<BLScheduleItem> bookings) {
        visibleBookings.clear();
        visibleBookings.addAll(bookings);
        bookingsAdapter.refresh();
        // An empty tab shows the empty-state message instead of a blank list.
        if (bookings.isEmpty()) {
            flashMessage.setTitleText(getString(R.string.GS_LIST_MSGTITLE_EMPTY));
            flashMessage.setSubTitleText(getString(R.string.GS_LIST_MSG_EMPTY));
            flashMessage.showEmptyState();
        } else {
            flashMessage.hide();
        }
    }
}
