package com.albelix.gsActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.albelix.gsActivity.entity.BookableItem;
import com.albelix.gsActivity.entity.GSSlot;
import com.albelix.gsActivity.views.SlotPickerView;
import com.albelix.module.Module;
import com.albelix.odysseyhealthclubs.R;
import com.albelix.utils.EventBuilder;
import com.albelix.utils.FlashMessage;

import app.adapters.SlotPickerData;
import app.dispatch3.SlotPickerActivity2;
import app.host.ParcelHelper;
import app.network.ActivityCallbacks;
import app.network.BaseRequest;
import app.requests.ScheduleRequest;
import app.sorting.SlotRange;
import users.UserRepository;

/**
 * GS slot picker over several days for one bookable item (extra "BOOKABLE_ITEM_ID"). Its
 * availability comes back through ActivityCallbacks 5 (ResultTask 5 fills the picker, 6 shows the
 * error in container; code 1007 drops the provider login). A login made from here (request 111)
 * reloads the slots (SlotPickerActivity2). The days are columns of slotPicker; a tapped slot goes
 * back to the caller (RESULT_OK, "GSSlot_PARCEL_KEY").
 */
public class SlotPickerActivity extends SlotPickerActivity2 {
    public BookableItem bookableItem;
    /** True while an availability request is out. */
    public boolean slotsRequested;
    /** Spinner shown while the slots load. */
    public FlashMessage loader;
    /** The last range loaded (ResultTask 5). */
    public SlotRange cachedSlots;
    public final SlotPickerData slotPickerData = new SlotPickerData();
    public SlotPickerView slotPicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gs_slot_picker);
        loader = findViewById(R.id.loader);
        bookableItem = new BookableItem(getIntent().getStringExtra("BOOKABLE_ITEM_ID"));
        slotPicker = new SlotPickerView(this, slotPickerData);
        slotPicker.slotHeight = (int) getResources().getDimension(R.dimen.gs_slot_height);
        slotPicker.setAvailable(true);
        slotPicker.listener = this::onSlotClick;
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(slotPicker);
        ((ViewGroup) findViewById(R.id.container)).addView(scrollView);
        reloadData();
    }

    /** The member is logged in when a user is stored for the module's provider. */
    @Override
    public boolean isLoggedIn() {
        Module module = getModule();
        return module != null && UserRepository.getUserByProviderId(module.getProviderIdAsString()) != null;
    }

    @Override
    public void reloadData() {
        if (slotsRequested) {
            return;
        }
        slotsRequested = true;
        loader.setLoading(true);
        slotPicker.loading = true;
        Module module = getModule();
        new ScheduleRequest(new ActivityCallbacks(this, 5), module != null ? module.getProviderIdAsString() : null,
                bookableItem.id).execute();
    }

    /** The tapped slot goes back to the caller. */
    public void onSlotClick(GSSlot slot) {
        Intent data = new Intent();
        data.putExtra("GSSlot_PARCEL_KEY", ParcelHelper.wrap(GSSlot.class, slot));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        loader.setLoading(false);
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
