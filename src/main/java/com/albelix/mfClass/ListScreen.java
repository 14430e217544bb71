package com.albelix.mfClass;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.albelix.eventTypeList.EventTypeListCallbackHandler;

import com.albelix.mfClass.model.MFScheduleItem;

import java.util.ArrayList;

import app.club.AppSession;
import app.core.ApiRequest;
import io.reactivex.disposables.Disposable;
import requests.ScheduleListRequest;

/**
 * A class schedule the member can search (DispatchRunnable 1 filters it by searchText over the
 * items' search index). allItems holds what was loaded, filteredItems what the list shows.
 * viewMode 1 is the calendar view (its empty text differs).
 */
public class ListScreen extends ScheduleListFragment {

    public Boolean loading = Boolean.FALSE;
    public String searchText;
    public boolean hasLoaded;
    public int viewMode;
    public final ArrayList<MFScheduleItem> allItems = new ArrayList<>();
    public final ArrayList<MFScheduleItem> filteredItems = new ArrayList<>();

    /** The search box's queries, while the view is there. */
    public Disposable searchSubscription;

    /** Follows the search box's queries (AppSession.searchQuery) through DispatchRunnable 1. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        EventTypeListCallbackHandler handler = new EventTypeListCallbackHandler(new ListScreenCallback(this), 7);
        searchSubscription = AppSession.getInstance().searchQuery.subscribe(handler::accept);
        return view;
    }

    @Override
    public void onDestroyView() {
        searchSubscription.dispose();
        super.onDestroyView();
    }

    /** The first load: the whole schedule, filtered by searchText once it is in. */
    public void loadItems() {
        reload(true);
    }

    public void showLoading() {
        if (getView() != null) {
            showLoadingOverlay((ViewGroup) getView());
        }
    }

    /** Loading is over: the list shows filteredItems. */
    public void hideLoading() {
        loading = Boolean.FALSE;
        hideLoadingOverlay();
        if (adapter != null) {
            adapter.items = filteredItems;
            adapter.notifyDataSetChanged();
        }
    }

    public String getStringRes(int resId) {
        return getString(resId);
    }

    @Override
    public void onScheduleLoaded(ApiRequest request) {
        super.onScheduleLoaded(request);
        hasLoaded = true;
        allItems.clear();
        allItems.addAll(((ScheduleListRequest) request).items);
        filteredItems.clear();
        for (MFScheduleItem item : allItems) {
            if (searchText == null || searchText.isEmpty() || (item.getSearchIndex() != null
                    && item.getSearchIndex().toLowerCase().contains(searchText.toLowerCase()))) {
                filteredItems.add(item);
            }
        }
        hideLoading();
    }
}
