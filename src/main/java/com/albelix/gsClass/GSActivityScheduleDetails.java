package com.albelix.gsClass;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.albelix.gsClass.modal.GSScheduleItem;
import com.albelix.module.Module;
import com.albelix.odysseyhealthclubs.R;
import com.albelix.utils.EventBuilder;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.UiEvent;

import org.json.JSONObject;

import app.club.AppConfigRequest;
import app.dispatch3.LinkedMembersFragment;
import app.host.ParcelHelper;
import app.network.ApiException;
import app.network.BaseRequest;
import app.requests.ActivityBookRequest;
import app.requests.ActivityCancelRequest;
import app.requests.InfoRequest;
import app.schedule.CartHolder;
import app.schedule.InfoContext;
import app.schedule.ModuleContext;
import base.BaseNavActivity;
import profile.MemberProfile;
import users.UserRepository;

/**
 * One GS class or activity (extras "detail_view_article_id", "GS_DETAIL_TYPE_PARCEL_KEY": 333 for
 * an activity, else a class; "Module_PARCEL_KEY"), opened by ClickActionListener. The item is read
 * on open (InfoRequest, InfoContext, ResultTask 14/15); the booking-side results (CartHolder:
 * ResultTask 9/10, 12/13, 16/17; ModuleContext: 11, 18/19) update the item, its price and the
 * dialogs shown here. Each screen step is also reported as an app-config UI event.
 */
public class GSActivityScheduleDetails extends BaseNavActivity {
    /** GS_DETAIL_TYPE_PARCEL_KEY of an activity (as opposed to a class). */
    public static final int TYPE_ACTIVITY = 333;

    public GSScheduleItem scheduleItem;
    public int scheduleType;
    /** The item id the screen was opened for; the event source while no item is loaded. */
    public String sourceId;
    /** The item's pricing block from the info request. */
    public JSONObject pricing;
    /** Set while a cancellation is running; cleared when it fails. */
    public boolean cancelling;

    public View contentView;
    public TextView titleView;
    public TextView priceView;
    /** Books the picked slot; shown for a bookable item with a slot. */
    public Button bookButton;
    /** Cancels the member's booking; shown while the screen holds a booking reference. */
    public Button cancelButton;
    /** The member's booking of this item (extra "GS_LIST_RESERVATION_ITEM_PARCEL_KEY", or the one just made). */
    public String bookingRef;
    /** Spinner shown while the item loads. */
    public FlashMessage loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gs_schedule_details);
        contentView = findViewById(R.id.content_view);
        titleView = findViewById(R.id.title);
        priceView = findViewById(R.id.price);
        bookButton = findViewById(R.id.book_button);
        bookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                book();
            }
        });
        cancelButton = findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelBooking();
            }
        });
        bookingRef = getIntent().getStringExtra("GS_LIST_RESERVATION_ITEM_PARCEL_KEY");
        flashMessage = findViewById(R.id.flash_message);
        loader = findViewById(R.id.loader);
        sourceId = getIntent().getStringExtra("detail_view_article_id");
        scheduleType = getIntent().getIntExtra("GS_DETAIL_TYPE_PARCEL_KEY", 0);
        // An item opened with its picked slot (from the slot picker) keeps the slot (ResultTask 14).
        if (getIntent().hasExtra("GSScheduleItem_PARCEL_KEY")) {
            scheduleItem = ParcelHelper.unwrap(getIntent().getParcelableExtra("GSScheduleItem_PARCEL_KEY"));
        }
        // A signed-in member picks whom the booking is for (LinkedMembersFragment, B0).
        if (savedInstanceState == null && isLoggedIn()) {
            LinkedMembersFragment members = new LinkedMembersFragment();
            Bundle arguments = new Bundle();
            arguments.putParcelable("Module_PARCEL_KEY", getIntent().getParcelableExtra("Module_PARCEL_KEY"));
            members.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().replace(R.id.linked_members, members).commitNow();
        }
        reloadData();
    }

    @Override
    public boolean isLoggedIn() {
        Module module = getModule();
        return module != null && UserRepository.getUserByProviderId(module.getProviderIdAsString()) != null;
    }

    /** Reads the item again (ResultTask 14/15). */
    @Override
    public void reloadData() {
        loader.setLoading(true);
        Module module = getModule();
        new InfoRequest(new InfoContext(this), module != null ? module.getProviderIdAsString() : null, sourceId).execute();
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

    /** Shows the item's title, and the book button for a bookable item with a picked slot. */
    public void showInfo() {
        if (scheduleItem != null) {
            titleView.setText(scheduleItem.getTitle());
            setTitle(scheduleItem.getTitle());
        }
        bookButton.setVisibility(bookingRef == null && scheduleItem != null && scheduleItem.showBook && scheduleItem.getSlot() != null ? View.VISIBLE : View.GONE);
        cancelButton.setVisibility(bookingRef != null ? View.VISIBLE : View.GONE);
        contentView.setVisibility(View.VISIBLE);
    }

    /** Books the picked slot with the member's provider token, for the linked member picked if any (ResultTask 16/17). */
    public void book() {
        Module module = getModule();
        MemberProfile member = module != null ? UserRepository.getUserByProviderId(module.getProviderIdAsString()) : null;
        if (member == null || scheduleItem == null || scheduleItem.getSlot() == null) {
            return;
        }
        loader.setLoading(true);
        ActivityBookRequest request = new ActivityBookRequest(new CartHolder(this, 16, 17), module.getProviderIdAsString(), member.getAccessToken(),
                scheduleItem.getId(), scheduleItem.getSlot().getId());
        if (GSActivityScheduleList.B0 != null) {
            request.addParam("bookFor", GSActivityScheduleList.B0);
        }
        request.execute();
    }

    /** Cancels the member's booking with the stored provider token (ModuleContext CANCELLED / ResultTask 11). */
    public void cancelBooking() {
        Module module = getModule();
        MemberProfile member = module != null ? UserRepository.getUserByProviderId(module.getProviderIdAsString()) : null;
        if (member == null || bookingRef == null || cancelling) {
            return;
        }
        cancelling = true;
        loader.setLoading(true);
        new ActivityCancelRequest(new ModuleContext(this, ModuleContext.CANCELLED, 11), module.getProviderIdAsString(),
                member.getAccessToken(), bookingRef).execute();
    }

    /** The booking is gone: the screen offers the slot for booking again. */
    public void onCancelled() {
        cancelling = false;
        bookingRef = null;
        hideLoading();
        setResult(RESULT_OK);
        showInfo();
    }

    /** Records the request the item came from as the event source. */
    public void loadInfo(BaseRequest request) {
        if (scheduleItem != null && scheduleItem.getId() != null) {
            sourceId = scheduleItem.getId();
        }
    }

    /** Shows the item's current price; none when it has no price. */
    public void applyPricing() {
        Double price = scheduleItem != null ? scheduleItem.getPrice() : null;
        priceView.setText(price != null ? String.valueOf(price) : null);
        priceView.setVisibility(price != null ? View.VISIBLE : View.GONE);
    }

    public void resetCancelState() {
        cancelling = false;
    }

    public void showDialog(String title, String message, DialogInterface.OnClickListener listener) {
        showAlert(title, message, listener);
    }

    /** The booking went through: the confirmation shows, and its OK closes the screen. */
    public void showBookingSuccess() {
        dismissProgress();
        setResult(RESULT_OK);
        showDialog(getString(R.string.GS_BOOKING_MSGTITLE_SUCESS), getString(R.string.GS_BOOKING_MSG_SUCESS), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
    }

    /** Shows a request's error over the item already shown. */
    public static void dismissError(GSActivityScheduleDetails details, ApiException exception) {
        details.dismissProgress();
        details.showDialog(exception.getError(), exception.getDescription(), null);
    }

    /** Shows a message; with closeOnOk its OK closes the screen (the item could not be read). */
    public static void showInfoDialog(GSActivityScheduleDetails details, String title, String message, boolean closeOnOk) {
        details.showDialog(title, message, closeOnOk ? new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                details.finish();
            }
        } : null);
    }

    /** Reports a screen step with the request's url, the module's scope and the item. */
    public static void logScreen(GSActivityScheduleDetails details, UiEvent event, String url) {
        AppConfigRequest request = new AppConfigRequest(event);
        request.put("rURL", url);
        details.putScope(request);
        request.send();
    }

    /** Reports a failed screen step with the error's description. */
    public static void logErrorScreen(GSActivityScheduleDetails details, UiEvent event, String description, String url) {
        AppConfigRequest request = new AppConfigRequest(event);
        request.put("err", description);
        request.put("rURL", url);
        details.putScope(request);
        request.send();
    }

    private void putScope(AppConfigRequest request) {
        Module module = getModule();
        if (module != null) {
            request.put("scopeId", module.getParam1());
            request.putInt("mod", module.getId());
        }
        if (scheduleItem != null) {
            request.put("activityId", scheduleItem.getId());
        }
    }
}
