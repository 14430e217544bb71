package com.albelix.gsClass;

import android.os.Bundle;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albelix.odysseyhealthclubs.R;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.EventBuilder;
import com.albelix.utils.FlashMessage;
import com.albelix.gsClass.modal.GSScheduleItem;

import java.util.ArrayList;

import app.network.BaseRequest;
import app.presenters.PresenterBase;
import base.BaseNavActivity;

/**
 * A GS provider's activity (class) list. Opened by ClickActionListener for a favourite with a
 * reservation id (extras "isFromFavourite", "GS_LIST_RESERVATION_ITEM_PARCEL_KEY"); listMode is 0
 * for the provider's whole list and 1 for one reservation's list. ResultTask 20/21 fill the list
 * or show the error in emptyView, whose retry (ActivityCallbacks 25) calls reload.
 */
public class GSActivityScheduleList extends BaseActivity {
    /** Id of the linked member the bookings are made for; null books for the member himself. */
    public static String B0;

    public SwipeRefreshLayout swipeRefresh;
    public FlashMessage emptyView;
    /** Spinner shown while the list loads. */
    public FlashMessage loader;
    public String reservationId;
    public int listMode;
    public boolean hasItems;
    /** True once the options menu shows the loaded list's actions. */
    public boolean menuReady;
    /** True once the feature menu was loaded; it loads at most once. */
    public boolean menuInflated;
    public BaseRequest pendingRequest;
    public ArrayList<GSScheduleItem> scheduleItems;
    /** The filters the provider offers for the loaded list. */
    public ArrayList<String> filters;
    /** Guards the list's pending load; cleared and cancelled when the load fails. */
    public PresenterBase presenter = new PresenterBase(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gs_schedule_list);
        swipeRefresh = findViewById(R.id.swipe_refresh);
        emptyView = findViewById(R.id.flash_message);
        flashMessage = emptyView;
        loader = findViewById(R.id.loader);
        reservationId = getIntent().getStringExtra("GS_LIST_RESERVATION_ITEM_PARCEL_KEY");
        listMode = getIntent().getBooleanExtra("isFromFavourite", false) ? 1 : 0;
        if (getModule() != null) {
            setTitle(getModule().getName());
        }
        setSwipeColors(swipeRefresh);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }
        });
        reload();
    }

    /** Loads the list again from the start. */
    public void reload() {
        hasItems = false;
        emptyView.hide();
        loader.setLoading(true);
        invalidateOptionsMenu();
    }

    public void finishLoading() {
        loader.setVisible(false);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        loader.setVisible(false);
    }

    /** The empty view stays only while there are no items. */
    public void refreshState() {
        if (hasItems) {
            emptyView.hide();
        }
        invalidateOptionsMenu();
    }

    public void loadMenu() {
        menuReady = true;
        invalidateOptionsMenu();
    }

    public void addItemParams(GSScheduleItem item, EventBuilder event) {
        BaseNavActivity.putItemParams(item, event);
    }

    public EventBuilder createEventFor(BaseRequest request) {
        EventBuilder builder = createEvent();
        if (request != null) {
            builder.put(request.url, "url");
            builder.put(request.duration, "duration");
        }
        return builder;
    }
}
