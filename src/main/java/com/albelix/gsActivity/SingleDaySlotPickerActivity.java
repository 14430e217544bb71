package com.albelix.gsActivity;

import android.os.Bundle;

import com.albelix.gsActivity.entity.GSSite;
import com.albelix.module.Module;
import com.albelix.odysseyhealthclubs.R;
import com.albelix.utils.EventBuilder;
import com.albelix.utils.FlashMessage;

import java.util.LinkedList;

import app.dispatch3.SlotPickerActivity2;
import app.host.ParcelHelper;
import app.network.BaseRequest;
import users.UserRepository;

/**
 * GS slot picker for one day of one schedule item (extra "GSScheduleItem_PARCEL_KEY"). The day's
 * slots come back through SingleDayHolder (ResultTask 3 fills the picker, 4 shows the error in
 * the status view; on code 1007 the provider login is dropped and the status button opens the GS
 * login for the item's site, DispatchHandler 27, request 111). A login made from here reloads the
 * slots (SlotPickerActivity2).
 */
public class SingleDaySlotPickerActivity extends SlotPickerActivity2 {

    /** What the slots are shown for: the site of the schedule item, passed on to the GS login. */
    public static final class SlotState {
        public GSSite site;
    }

    public final SlotState slotState = new SlotState();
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
        }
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
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        statusView.setVisible(false);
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
