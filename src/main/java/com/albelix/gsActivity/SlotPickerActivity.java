package com.albelix.gsActivity;

import android.os.Bundle;

import com.albelix.gsActivity.entity.BookableItem;
import com.albelix.module.Module;
import com.albelix.odysseyhealthclubs.R;
import com.albelix.utils.EventBuilder;
import com.albelix.utils.FlashMessage;

import app.dispatch3.SlotPickerActivity2;
import app.network.BaseRequest;
import users.UserRepository;

/**
 * GS slot picker over several days for one bookable item (extra "BOOKABLE_ITEM_ID"). Its
 * availability comes back through ActivityCallbacks 5 (ResultTask 5 fills the picker, 6 shows the
 * error in container; code 1007 drops the provider login). A login made from here (request 111)
 * reloads the slots (SlotPickerActivity2).
 */
public class SlotPickerActivity extends SlotPickerActivity2 {
    public BookableItem bookableItem;
    /** True while an availability request is out. */
    public boolean slotsRequested;
    /** Spinner shown while the slots load. */
    public FlashMessage loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gs_slot_picker);
        loader = findViewById(R.id.loader);
        bookableItem = new BookableItem(getIntent().getStringExtra("BOOKABLE_ITEM_ID"));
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
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        loader.setVisible(false);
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
