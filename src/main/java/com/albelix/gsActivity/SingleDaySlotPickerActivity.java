package com.albelix.gsActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.albelix.gsActivity.entity.DayAvailability;
import com.albelix.gsActivity.entity.GSSite;
import com.albelix.gsActivity.entity.GSSlot;
import com.albelix.gsActivity.views.DayStripView;
import com.albelix.gsActivity.views.SlotPickerView;
import com.albelix.gsClass.modal.GSScheduleItem;
import com.albelix.module.Module;
import com.albelix.odysseyhealthclubs.R;
import com.albelix.utils.EventBuilder;
import com.albelix.utils.FlashMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import app.adapters.SlotPickerAdapter;
import app.dispatch.SingleDayHolder;
import app.dispatch3.SlotPickerActivity2;
import app.host.ParcelHelper;
import app.network.BaseRequest;
import app.requests.ScheduleRequest;
import users.UserRepository;

/**
 * GS slot picker for one day of one schedule item (extra "GSScheduleItem_PARCEL_KEY"). The day's
 * slots come back through SingleDayHolder (ResultTask 3 fills the picker, 4 shows the error in
 * the status view; on code 1007 the provider login is dropped and the status button opens the GS
 * login for the item's site, DispatchHandler 27, request 111). A login made from here reloads the
 * slots (SlotPickerActivity2). A row of days (slotGrid, today first) picks the day shown; up to 6
 * loaded days are kept in slotCache. A tapped slot is set on the schedule item, which goes back
 * to the caller (RESULT_OK, "GSScheduleItem_PARCEL_KEY").
 */
public class SingleDaySlotPickerActivity extends SlotPickerActivity2 {

    /** What the slots are shown for: the site of the schedule item, passed on to the GS login. */
    public static final class SlotState {
        public GSSite site;
    }

    /** The day shown, by its start in epoch millis (DayAvailability.timestamp). */
    public static final class SelectionState {
        public Long selected;

        public void select(Long day) {
            selected = day;
        }
    }

    /** How many days, from today, the day row offers. */
    public static final int DAYS = 7;

    public final SlotState slotState = new SlotState();
    public final SelectionState selectionState = new SelectionState();
    /** Loaded days by day index (as a string); at most 6, see recentKeys. */
    public final HashMap<String, DayAvailability> slotCache = new HashMap<>();
    public final SlotPickerAdapter slotAdapter = new SlotPickerAdapter();
    public DayStripView slotGrid;
    public SlotPickerView slotView;
    /** The day being read or shown (0 is today). */
    public int dayIndex;
    /** True while a day request is out. */
    public boolean loading;
    /** Day keys of the cached days in load order; the earliest loaded is evicted first. */
    public final LinkedList<String> recentKeys = new LinkedList<>();
    /** Spinner while a day loads; the no-data and error messages after. */
    public FlashMessage statusView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gs_slot_picker);
        statusView = findViewById(R.id.loader);
        scheduleItem = ParcelHelper.unwrap(getIntent().getParcelableExtra("GSScheduleItem_PARCEL_KEY"));
        if (scheduleItem != null) {
            slotState.site = scheduleItem.getSite();
            setTitle(scheduleItem.getTitle());
        }
        slotGrid = new DayStripView(this, DAYS, () -> selectionState.selected);
        slotGrid.listener = this::showDay;
        slotView = new SlotPickerView(this, slotAdapter);
        slotView.slotHeight = (int) getResources().getDimension(R.dimen.gs_slot_height);
        slotView.listener = this::onSlotClick;
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(slotView);
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(slotGrid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        column.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        ((ViewGroup) findViewById(R.id.container)).addView(column);
        reloadData();
    }

    public FlashMessage getStatusView() {
        return statusView;
    }

    /** The member is logged in when a user is stored for the module's provider. */
    @Override
    public boolean isLoggedIn() {
        Module module = getModule();
        return module != null && UserRepository.getUserByProviderId(module.getProviderIdAsString()) != null;
    }

    @Override
    public void reloadData() {
        if (loading) {
            return;
        }
        loading = true;
        statusView.setLoading(true);
        Module module = getModule();
        new ScheduleRequest(new SingleDayHolder(this), module != null ? module.getProviderIdAsString() : null,
                scheduleItem != null ? scheduleItem.getId() : null, dayIndex).execute();
    }

    /** Shows a day of the row: from slotCache when it was loaded, else it is read. */
    public void showDay(int index) {
        dayIndex = index;
        DayAvailability day = slotCache.get(Integer.toString(index));
        if (day == null) {
            slotView.setAvailable(false);
            reloadData();
            return;
        }
        clearSelection();
        statusView.setVisible(false);
        slotAdapter.day = day;
        slotAdapter.slots = new ArrayList<>(day.slots.values());
        selectionState.select(day.timestamp);
        slotGrid.invalidate();
        slotView.setAvailable(true);
        slotView.invalidate();
    }

    /** The tapped slot is set on the schedule item, which goes back to the caller. */
    public void onSlotClick(GSSlot slot) {
        if (scheduleItem == null) {
            return;
        }
        scheduleItem.setSlot(slot);
        Intent data = new Intent();
        data.putExtra("GSScheduleItem_PARCEL_KEY", ParcelHelper.wrap(GSScheduleItem.class, scheduleItem));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        statusView.setLoading(false);
    }

    /** Drops the slot the member had picked, as the day's slots are replaced. */
    public void clearSelection() {
        if (scheduleItem != null) {
            scheduleItem.setSlot(null);
        }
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
