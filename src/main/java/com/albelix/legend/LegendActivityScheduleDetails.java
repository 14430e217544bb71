package com.albelix.legend;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albelix.eventTypeList.EventTypeListCallbackHandler;
import com.albelix.legend.modal.BanStatus;
import com.albelix.legend.modal.LegendCart;
import com.albelix.legend.modal.LegendProduct;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.odysseyhealthclubs.R;
import com.albelix.utils.ActionDispatcher;
import com.albelix.utils.LicenceCheckListener;
import com.albelix.utils.PermissionGrant;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.clicks.LegendActionCallback;
import app.clicks.ScheduleDetailsCallback;
import app.clicks.ScheduleDetailsResultCallback;
import app.club.AppConfigRequest;
import app.requests.ScheduleAvailabilityRequest;
import app.clicks.ScheduleDetailsLoadCallback;
import app.club.AppSession;
import app.network.BaseRequest;
import app.tasks.ClickDispatcher;
import app.host.ParcelHelper;
import app.network.ApiException;
import app.requests.ScheduleBookingRequest;
import app.requests.ScheduleInfoRequest;
import app.requests.ScheduleStatusRequest;
import profile.MemberProfile;

/**
 * One Legend session (the "LegendScheduleItem.PARCEL_KEY" extra, or its id in
 * "scheduleItemId"): title, site, cancellation message and the member's booking-ban status.
 * Booking runs the steps ClickDispatcher kind 2 lists (licence check first); the request
 * callbacks (ScheduleDetailsCallback and siblings) end in hideProgress, showError and, on code
 * 1013, promptLogin.
 */
public class LegendActivityScheduleDetails extends LegendBaseActivity {

    public static final int REQUEST_CODE = 31;

    /** The steps of a booking, run in the order ClickDispatcher kind 2 adds them. */
    public enum ScheduleStep {
        LicenceCheck, CreateCart, AddToCart, ReservationDetails, GetSession, ConfirmOrder, ReserveItem,
        /** Opens LegendAttendeeSelectionActivity, where the member picks who the session is booked for. */
        SelectAttendees
    }

    public enum BookingMode {
        ACTIVITY, SESSION
    }

    public enum BookingFlow {
        DIRECT_BOOK, RESERVE
    }

    /** Runs the booking steps' follow-up tasks on the UI thread, some after a delay. */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public MemberProfile profile;
    public EventTypeListCallbackHandler callbackHandler;
    public String scheduleItemId;
    public boolean loadFailed;
    public LegendCart cart;
    public final ArrayList<ScheduleStep> steps = new ArrayList<>();
    public BookingMode bookingMode = BookingMode.SESSION;
    public BookingFlow bookingFlow;
    /** What booking this session buys; a price above 0 sends the booking through the cart steps. */
    public LegendProduct product;

    public TextView titleView;
    public TextView siteView;
    public TextView cancelMessageView;
    public TextView banStatusView;
    public TextView priceView;
    /** Asks to book the session (ClickDispatcher kind 2 on the confirmation's OK). */
    public Button bookButton;
    /** Books the session for the member's guests (the licence check, then SelectAttendees). */
    public Button attendeesButton;
    /** Cancels the member's booking of the session (shown once booked). */
    public Button cancelButton;
    /** Joins or leaves the waiting list of a session with no place free. */
    public Button waitlistButton;
    /** The pull-to-refresh indicator, shown while loadScheduleDetails runs from a retry. */
    public RefreshHelper refreshHelper;
    public AlertDialog loginPrompt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legend_schedule_details);
        setupToolbar();
        flashMessage = findViewById(R.id.flash_message);
        titleView = findViewById(R.id.title);
        siteView = findViewById(R.id.sub_title);
        cancelMessageView = findViewById(R.id.cancel_message);
        banStatusView = findViewById(R.id.ban_status);
        priceView = findViewById(R.id.price);
        bookButton = findViewById(R.id.book_button);
        bookButton.setOnClickListener(v -> confirmBooking());
        attendeesButton = findViewById(R.id.attendees_button);
        attendeesButton.setOnClickListener(v -> bookForOthers());
        cancelButton = findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(v -> confirmCancel());
        waitlistButton = findViewById(R.id.waitlist_button);
        waitlistButton.setOnClickListener(v -> toggleWaitingList());
        findViewById(R.id.share_button).setOnClickListener(v -> createDeepLink("share"));
        findViewById(R.id.calendar_button).setOnClickListener(v -> createDeepLink("add_to_calendar"));
        SwipeRefreshLayout refreshLayout = findViewById(R.id.swipe_refresh_layout);
        refreshHelper = new RefreshHelper(refreshLayout);
        refreshLayout.setOnRefreshListener(this::loadScheduleDetails);
        Parcelable itemParcel = getIntent().getParcelableExtra("LegendScheduleItem.PARCEL_KEY");
        if (itemParcel != null) {
            scheduleItem = ParcelHelper.unwrap(itemParcel);
        }
        scheduleItemId = getIntent().getStringExtra("scheduleItemId");
        if (scheduleItemId == null && scheduleItem != null) {
            scheduleItemId = scheduleItem.getId();
        }
        refreshContent();
        loadScheduleDetails();
    }

    /** Asks the member to confirm; its OK runs the booking steps (ClickDispatcher kind 2). */
    public void confirmBooking() {
        new AlertDialog.Builder(this)
                .setTitle(scheduleItem.getTitle())
                .setMessage(getString(R.string.legend_book_confirm_message, String.valueOf(product.getPrice())))
                .setPositiveButton(R.string.ok, new ClickDispatcher(this, 2))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** Shows the session's title, site and cancellation message. */
    @Override
    public void refreshContent() {
        if (scheduleItem == null) {
            return;
        }
        titleView.setText(scheduleItem.getTitle());
        siteView.setText(scheduleItem.getSite() != null ? scheduleItem.getSite().getName() : null);
        updateCancelMessage();
        priceView.setText(product != null ? String.valueOf(product.getPrice()) : null);
        boolean booked = scheduleItem.getReservationId() != null;
        boolean full = scheduleItem.spaces != null && scheduleItem.spaces <= 0;
        bookButton.setVisibility(product != null && !booked && !full ? View.VISIBLE : View.GONE);
        attendeesButton.setVisibility(bookButton.getVisibility());
        cancelButton.setVisibility(booked ? View.VISIBLE : View.GONE);
        waitlistButton.setVisibility(full && !booked ? View.VISIBLE : View.GONE);
        waitlistButton.setText(scheduleItem.waitlistId != null ? R.string.legend_leave_waitlist : R.string.legend_join_waitlist);
    }

    /** Books for others: behind the "bookings" licence check the member picks the attendees. */
    public void bookForOthers() {
        steps.clear();
        steps.add(ScheduleStep.LicenceCheck);
        steps.add(ScheduleStep.SelectAttendees);
        runSteps();
    }

    /**
     * Joins the waiting list of a full session (ScheduleDetailsResultCallback mode 0), or leaves it
     * when on it (DELETE, ScheduleDetailsLoadCallback mode 1); either reads the session again.
     */
    public void toggleWaitingList() {
        showProgress();
        if (scheduleItem.waitlistId == null) {
            ScheduleAvailabilityRequest join = new ScheduleAvailabilityRequest(scheduleItemId, new ScheduleDetailsResultCallback(this, 0));
            join.providerId = getModule().getProviderIdAsString();
            join.execute();
        } else {
            BaseRequest leave = new BaseRequest(AppSession.getInstance().getBaseUrl() + "/schedule/" + scheduleItemId + "/waitlist",
                    new ScheduleDetailsLoadCallback(this, 1));
            leave.requestMethod = BaseRequest.DELETE;
            leave.providerId = getModule().getProviderIdAsString();
            leave.execute();
        }
    }

    /** Asks to cancel the booking, with the session's cancellation terms; OK cancels it. */
    public void confirmCancel() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.legend_cancel_booking)
                .setMessage(scheduleItem.getCancelMessage())
                .setPositiveButton(R.string.ok, (dialog, which) -> cancelBooking())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** Cancels the member's reservation (ScheduleDetailsLoadCallback mode 0), which frees its place. */
    public void cancelBooking() {
        showProgress();
        BaseRequest cancel = new BaseRequest(AppSession.getInstance().getBaseUrl() + "/reservations/" + scheduleItem.getReservationId(),
                new ScheduleDetailsLoadCallback(this, 0));
        cancel.requestMethod = BaseRequest.DELETE;
        cancel.providerId = getModule().getProviderIdAsString();
        cancel.execute();
    }

    /**
     * Makes a link to the session for a share or add-to-calendar action (the request's tag);
     * LegendActionCallback's deep-link mode then shares it or puts it in the calendar event.
     */
    public void createDeepLink(String action) {
        if (scheduleItem == null) {
            return;
        }
        showProgress();
        AppConfigRequest request = new AppConfigRequest("/proxy/deepLink/create", new LegendActionCallback(this, LegendActionCallback.DEEP_LINK));
        request.tag = action;
        request.requestMethod = BaseRequest.POST;
        request.addParam("moduleId", String.valueOf(getModule().getId()));
        request.addParam("scheduleItemId", scheduleItemId);
        request.execute();
    }

    /**
     * Reads the session again by its id; ScheduleInfoDoneTask shows it (ScheduleDetailsLoadCallback
     * mode 3), ScheduleInfoFailedTask shows the error.
     */
    public void loadScheduleDetails() {
        if (scheduleItemId == null) {
            refreshHelper.refresh(false);
            return;
        }
        ScheduleInfoRequest request = new ScheduleInfoRequest(scheduleItemId, new ScheduleDetailsLoadCallback(this, 3));
        request.providerId = getModule().getProviderIdAsString();
        request.execute();
    }

    /** Shows the item's cancellation message, hiding the view when there is none. */
    public void updateCancelMessage() {
        String message = scheduleItem != null ? scheduleItem.getCancelMessage() : null;
        cancelMessageView.setText(message);
        cancelMessageView.setVisibility(message == null ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows the member's strikes, or the ban's end date while banned, from the "strikes" object of
     * the profile's metadata.
     */
    public void showBanStatus() {
        if (profile == null || profile.getMetaData() == null) {
            return;
        }
        BanStatus status = new BanStatus();
        try {
            JSONObject strikes = new JSONObject(profile.getMetaData()).getJSONObject("strikes");
            status.activeStrikes = strikes.has("activeStrikes") ? strikes.getInt("activeStrikes") : null;
            status.leftUntilBanned = strikes.has("leftUntilBanned") ? strikes.getInt("leftUntilBanned") : null;
            status.banned = strikes.optBoolean("banned", false);
            status.banEndDate = strikes.optString("banEndDate", null);
        } catch (JSONException e) {
            return;
        }
        if (status.banned) {
            banStatusView.setText(getString(R.string.legend_ban_status_banned, status.banEndDate));
        } else if (status.leftUntilBanned != null) {
            banStatusView.setText(getString(R.string.legend_ban_status_strikes, status.leftUntilBanned));
        } else {
            banStatusView.setVisibility(View.GONE);
            return;
        }
        banStatusView.setVisibility(View.VISIBLE);
    }

    public boolean isLoginPromptShowing() {
        return loginPrompt != null && loginPrompt.isShowing();
    }

    /** Tells the member the Legend session has expired; its OK opens the Legend sign-in. */
    public void promptLogin() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        loginPrompt = new AlertDialog.Builder(this)
                .setTitle(R.string.mf_login_required_title)
                .setMessage(R.string.legend_login_required_message)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialog, which) -> startActivity(new Intent(this, LegendLoginActivity.class)
                        .putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(getModule()))))
                .show();
    }

    /** Shows the error's title and description. */
    public void showError(ApiException exception) {
        showAlert(exception.getError(), exception.getDescription(), null);
    }

    /** Whether the session is already held, so the GetSession step is not needed. */
    public boolean hasSession() {
        return scheduleItem != null;
    }

    /** Shows the held session, as the GetSession step's task does once it has read it. */
    public void openSession() {
        refreshContent();
    }

    /**
     * Starts the first step left in steps; the step's done task takes it off the list and runs the
     * next. LicenceCheck asks for the member's "bookings" licence (a refusal ends the booking with
     * its message); CreateCart puts the session into the member's cart; AddToCart opens that cart,
     * where the order is confirmed and paid, so the steps end there.
     */
    public void runSteps() {
        if (steps.isEmpty()) {
            return;
        }
        switch (steps.get(0)) {
            case LicenceCheck:
                ActionDispatcher.getInstance().start(this, "bookings", null, null, new LicenceCheckListener() {
                    @Override
                    public void onProgress(boolean show) {
                        if (show) {
                            showProgress();
                        } else {
                            hideProgress();
                        }
                    }

                    @Override
                    public void onValidated(PermissionGrant grant) {
                        steps.remove(ScheduleStep.LicenceCheck);
                        runSteps();
                    }

                    @Override
                    public void onError(String title, String msg) {
                        hideProgress();
                        steps.clear();
                        showAlert(title, msg, null);
                    }
                });
                break;
            case CreateCart:
                showProgress();
                LegendCartListActivity.OrderRequest cartRequest = new LegendCartListActivity.OrderRequest(
                        AppSession.getInstance().getBaseUrl() + "/orders", new ScheduleDetailsCallback(this, 4));
                cartRequest.method = BaseRequest.POST;
                cartRequest.addValue(scheduleItemId, "scheduleItemId");
                cartRequest.providerId = getModule().getProviderIdAsString();
                cartRequest.execute();
                break;
            case AddToCart:
                steps.clear();
                Intent intent = new Intent(this, LegendCartListActivity.class);
                intent.putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(getModule()));
                intent.putExtra("cartId", cart.id);
                startActivityForResult(intent, LegendCartListActivity.requestCode);
                break;
            case ReserveItem:
                showProgress();
                ScheduleStatusRequest reserveRequest = new ScheduleStatusRequest(scheduleItemId, new ScheduleDetailsCallback(this, 5));
                reserveRequest.providerId = getModule().getProviderIdAsString();
                reserveRequest.execute();
                break;
            case SelectAttendees:
                steps.clear();
                Intent attendees = new Intent(this, LegendAttendeeSelectionActivity.class);
                attendees.putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(getModule()));
                attendees.putExtra("LegendScheduleItem.PARCEL_KEY", ParcelHelper.wrap(scheduleItem));
                startActivityForResult(attendees, LegendCartListActivity.requestCode);
                break;
            case ReservationDetails:
                if (scheduleItem != null && scheduleItem.reservationId != null) {
                    showProgress();
                    new ScheduleBookingRequest(scheduleItem.reservationId, new ScheduleDetailsCallback(this, 2)).execute();
                }
                break;
            default:
                break;
        }
    }
}
