package com.albelix.blClass;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.albelix.blClass.model.BLScheduleItem;
import com.albelix.module.BLModule;
import com.albelix.odysseyhealthclubs.R;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.DateUtils;
import com.albelix.utils.EventBuilder;

import app.blbooking.BLRequest;
import app.club.AppConfigRequest;
import app.dispatch2.DispatchAdapter;
import app.events2.BookingBaseActivity;
import app.events2.DetailsDialogClickListener;
import app.events2.ScheduleDetailsCallback;
import app.events2.ScheduleDetailsResultCallback;
import app.events2.ScheduleDetailsTask;
import app.host.ParcelHelper;
import app.network.ApiException;
import app.network.BaseRequest;
import model.Favourite;
import storage.FavouriteStore;

/**
 * One BL schedule item (extra BLScheduleItem_PARCEL_KEY): the class, its site, start and places,
 * and a button to book it or cancel the member's booking. The item is loaded again on open
 * (BLRequest SCHEDULE_ITEM, ScheduleDetailsCallback 1, ResultTask 29 / events2.ResultTask 0). Booking
 * needs a member: without one the login screen is offered (DetailsDialogClickListener 2); with one
 * the member's profile is checked (ScheduleDetailsResultCallback 1, ModuleHolder 27 /
 * events2.ResultTask 4), then the booking is confirmed and sent (ScheduleDetailsCallback 0, ResultTask
 * 27). Cancelling goes through DispatchAdapter (ResultTask 28 / ScheduleFailureTask). A booking
 * or cancellation sets result 24 for the list. The menu adds the class to the member's favourites
 * (the favourite store under the module's id, which BLFavouriteList reads) or removes it
 * (ScheduleDetailsTask 1 / 0). Share makes a link to the class first (AppConfigRequest 12,
 * ScheduleDetailsResultCallback 0) and shares the title with it.
 */
public class BLActivityScheduleDetails extends BookingBaseActivity {
    public static final int REQUEST_LOGIN = 25;

    public BLScheduleItem bookingItem;
    public String bookingSource;
    public View contentView;
    public TextView titleView;
    public TextView siteView;
    public TextView startTimeView;
    public TextView placesView;
    public Button bookButton;
    /** Whether the class is among the module's stored favourites. */
    public boolean favourite;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_bl_schedule_details);
        setupToolbar();
        flashMessage = findViewById(R.id.flash_message);
        contentView = findViewById(R.id.content_view);
        titleView = findViewById(R.id.title);
        siteView = findViewById(R.id.bl_site);
        startTimeView = findViewById(R.id.bl_start_time);
        placesView = findViewById(R.id.bl_places);
        bookButton = findViewById(R.id.bl_book_button);
        bookButton.setOnClickListener(v -> onBookButton());
        flashMessage.hide();

        Parcelable parcel = getIntent().getParcelableExtra("BLScheduleItem_PARCEL_KEY");
        if (parcel != null) {
            bookingItem = ParcelHelper.unwrap(parcel);
            bookingSource = bookingItem.getId();
            loadSchedule();
            FavouriteStore.getByIdAndTypeAsync(bookingItem.getId(), getModule().getId())
                    .thenAccept(stored -> runOnUiThread(() -> {
                        favourite = stored != null;
                        invalidateOptionsMenu();
                    }));
        }
        fetchDetails();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from a login: the item is loaded again for the member.
        if (requestCode == REQUEST_LOGIN && resultCode == RESULT_OK) {
            fetchDetails();
        }
    }

    /** Loads the item again from the server. */
    public void fetchDetails() {
        if (bookingItem == null) {
            return;
        }
        showProgress();
        BLRequest request = new BLRequest(BLRequest.SCHEDULE_ITEM, (BLModule) getModule(), getUserForModule(),
                new ScheduleDetailsCallback(this, 1));
        request.setPathParam(bookingItem.getId(), "id");
        request.execute();
    }

    /** Shows the current item. */
    public void loadSchedule() {
        BLScheduleItem item = bookingItem;
        setTitle(item.getTitle());
        titleView.setText(item.getTitle());
        siteView.setText(item.getSite() != null ? item.getSite().getName() : null);
        startTimeView.setText(item.getSlot() != null && item.getSlot().getStartTime() != null
                ? DateUtils.format(item.getSlot().getStartTime()) : null);
        placesView.setText(item.getSlotsBooked() + " / " + item.getSlotsTotal());
        bookButton.setText(isBooked() ? R.string.bl_cancel_button : R.string.bl_book_button);
    }

    /** The item was loaded (ResultTask 29): the details show in place of any message. */
    public void onScheduleLoaded(BaseRequest request) {
        contentView.setVisibility(View.VISIBLE);
        flashMessage.hide();
        invalidateOptionsMenu();
    }

    public boolean isBooked() {
        return bookingItem != null && bookingItem.getMyBookingId() != null && bookingItem.getMyBookingId().length() > 0;
    }

    /** Book: without a member, offer the login; else check the profile first. Booked: cancel. */
    public void onBookButton() {
        if (bookingItem == null) {
            return;
        }
        if (isBooked()) {
            new AlertDialog.Builder(this).setTitle(R.string.bl_cancel_confirm_title)
                    .setPositiveButton(R.string.ok, new DetailsDialogClickListener(this, 1))
                    .setNegativeButton(android.R.string.cancel, null).show();
        } else if (!hasUser()) {
            new AlertDialog.Builder(this).setTitle(R.string.bl_login_required_title)
                    .setMessage(R.string.bl_login_required_message)
                    .setPositiveButton(R.string.bl_login_button, new DetailsDialogClickListener(this, 2))
                    .setNegativeButton(android.R.string.cancel, null).show();
        } else {
            showProgress();
            new BLRequest(BLRequest.PROFILE, (BLModule) getModule(), getUserForModule(),
                    new ScheduleDetailsResultCallback(this, 1)).execute();
        }
    }

    /** ModuleHolder 27: the member's profile answered, so the booking is offered. */
    public void onProfileChecked(BaseRequest request) {
        hideLoading();
        EventBuilder event = createEventBuilder();
        event.put(AnalyticsEvent.BL_PROFILE_SUCCESS.getValue(), "eventType");
        event.put(bookingItem.getId(), "sourceId");
        event.putOptional(request.duration, "duration");
        event.putOptional(request.url, "url");
        event.log();
        event.release();
        new AlertDialog.Builder(this).setTitle(R.string.bl_booking_confirm_title).setMessage(bookingItem.getTitle())
                .setPositiveButton(R.string.bl_book_button, new DetailsDialogClickListener(this, 0))
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    /** Sends the booking of the current item. */
    public void confirmBooking() {
        showProgress();
        BLRequest request = new BLRequest(BLRequest.BOOK, (BLModule) getModule(), getUserForModule(),
                new ScheduleDetailsCallback(this, 0));
        request.addParam("timeSlotId", bookingItem.getTimeSlotId());
        request.addParam("activityId", bookingItem.getActivityId());
        request.execute();
    }

    /** Sends the cancellation of the member's booking of the current item. */
    public void confirmCancellation() {
        showProgress();
        BLRequest request = new BLRequest(BLRequest.CANCEL, (BLModule) getModule(), getUserForModule(),
                new DispatchAdapter(this, 28));
        request.setPathParam(bookingItem.getMyBookingId(), "id");
        request.execute();
    }

    /** Ends the loading state before a result or error is shown. */
    public void prepare() {
        hideLoading();
    }

    /** Shows an error in place of the details. */
    public void showError(String title, String message) {
        contentView.setVisibility(View.GONE);
        flashMessage.setTitleText(title);
        flashMessage.setSubTitleText(message);
        flashMessage.hideButton();
        flashMessage.show();
    }

    public void showDialog(String title, String message, DialogInterface.OnClickListener listener) {
        showAlert(title, message, listener);
    }

    /** Shows a request's error over the details already shown. */
    public static void showApiError(BLActivityScheduleDetails details, ApiException exception) {
        details.showDialog(exception.getError(), exception.getDescription(), null);
    }

    /** A favourite was added or removed: the menu shows the new state. */
    public void refreshFavouriteState() {
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (bookingItem != null) {
            MenuItem item = menu.add(favourite ? R.string.bl_favourite_remove : R.string.bl_favourite_add);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            item.setOnMenuItemClickListener(menuItem -> {
                toggleFavourite();
                return true;
            });
        }
        return super.onCreateOptionsMenu(menu);
    }

    /** Stores the class as a favourite, or removes the stored one; ScheduleDetailsTask follows. */
    public void toggleFavourite() {
        int type = getModule().getId();
        if (favourite) {
            favourite = false;
            FavouriteStore.deleteByIdAndTypeAsync(bookingItem.getId(), type).thenRun(new ScheduleDetailsTask(this, 0));
        } else {
            favourite = true;
            FavouriteStore.insertAsync(new Favourite(bookingItem.getId(), type, null, bookingItem.getTitle(), null, false, null))
                    .thenRun(new ScheduleDetailsTask(this, 1));
        }
    }

    /** Shares the class: a link to it is made first (DeepLinkSuccessTask / DeepLinkFailureTask). */
    public void didClickOnShareButton(View view) {
        if (bookingItem == null) {
            return;
        }
        showProgress();
        AppConfigRequest request = new AppConfigRequest("/proxy/deepLink/create", new ScheduleDetailsResultCallback(this, 0));
        request.requestMethod = BaseRequest.POST;
        request.addParam("moduleId", String.valueOf(getModule().getId()));
        request.addParam("scheduleItemId", bookingItem.getId());
        request.execute();
    }
}
