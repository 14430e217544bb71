package com.albelix.mfClass;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albelix.module.MFBookingModule;
import com.albelix.odysseyhealthclubs.R;
import com.albelix.utils.BaseFragment;
import com.albelix.utils.EventBuilder;
import com.albelix.utils.FlashMessage;

import adapters.ScheduleListAdapter;
import app.core.ApiRequest;
import requests.ScheduleListRequest;

/**
 * The class schedule of an MF booking module: loads the schedule list, shows its items, reloads on
 * swipe and shows a failure in its FlashMessage (MfActionRunnable 13 fills it; its retry is
 * LogoutTask 5, a licence grant LogoutTask 6).
 */
public class ScheduleListFragment extends BaseFragment {

    public SwipeRefreshLayout swipeRefresh;
    public FlashMessage flashMessage;
    public RecyclerView recyclerView;
    public ScheduleListAdapter adapter;
    public View loadingOverlay;
    // Set when the list was opened from an event type rather than from a booking module.
    public boolean fromEventType;
    public boolean loadFailed;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mf_schedule_list, container, false);
        swipeRefresh = view.findViewById(R.id.swipe_refresh);
        flashMessage = view.findViewById(R.id.flash_message);
        recyclerView = view.findViewById(R.id.schedule_recycler_view);
        loadingOverlay = view.findViewById(R.id.loading_overlay);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        swipeRefresh.setOnRefreshListener(() -> reload(false));
        showLoadingOverlay((ViewGroup) view);
        reload(true);
        return view;
    }

    /** Loads the schedule again; with showProgress the loading overlay covers the list meanwhile. */
    public void reload(boolean showProgress) {
        loadFailed = false;
        if (showProgress && getView() != null) {
            showLoadingOverlay((ViewGroup) getView());
        }
        ScheduleListRequest request = new ScheduleListRequest(new ScheduleListCallback(this));
        MFBookingModule module = (MFBookingModule) getModule();
        if (module != null) {
            request.program = module.programId;
            request.untilMidnightInDays = module.untilMidnightDays;
        }
        request.send();
    }

    /** Shows the items the schedule list request loaded. */
    public void onScheduleLoaded(ApiRequest request) {
        hideProgress();
        swipeRefresh.setRefreshing(false);
        flashMessage.hide(false);
        if (adapter == null) {
            adapter = new ScheduleListAdapter(0);
            adapter.activity = getContext();
            adapter.module = (MFBookingModule) getModule();
            recyclerView.setAdapter(adapter);
        }
        adapter.items = ((ScheduleListRequest) request).items;
        adapter.notifyDataSetChanged();
    }

    public void showLoadingOverlay(ViewGroup parent) {
        if (loadingOverlay != null) {
            loadingOverlay.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoadingOverlay() {
        if (loadingOverlay != null) {
            loadingOverlay.setVisibility(View.GONE);
        }
    }

    public void hideProgress() {
        hideLoadingOverlay();
    }

    public EventBuilder createEvent() {
        EventBuilder event = new EventBuilder();
        event.module = getModule();
        return event;
    }
}
