package com.albelix.legend;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albelix.eventTypeList.EventTypeListCallbackHandler;
import com.albelix.legend.modal.BanStatus;
import com.albelix.legend.modal.LegendCart;
import com.albelix.legend.modal.LegendProduct;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.odysseyhealthclubs.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.clicks.ScheduleDetailsCallback;
import app.clicks.ScheduleDetailsLoadCallback;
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
        LicenceCheck, CreateCart, AddToCart, ReservationDetails, GetSession, ConfirmOrder, ReserveItem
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
    /** The pull-to-refresh indicator, shown while loadScheduleDetails runs from a retry. */
    public RefreshHelper refreshHelper;
    private AlertDialog loginPrompt;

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
        new ScheduleInfoRequest(scheduleItemId, new ScheduleDetailsLoadCallback(this, 3)).execute();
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

    /** Tells the member the Legend session has expired and must be signed into again. */
    public void promptLogin() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        loginPrompt = new AlertDialog.Builder(this)
                .setTitle(R.string.mf_login_required_title)
                .setMessage(R.string.legend_login_required_message)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, null)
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
     * Starts the first step left in steps; the step's done task takes it off the list. Only
     * ReserveItem (ScheduleStatusRequest) and ReservationDetails (ScheduleBookingRequest) have a
     * request in the tree; the other steps start nothing here.
     */
    public void runSteps() {
        if (steps.isEmpty()) {
            return;
        }
        switch (steps.get(0)) {
            case ReserveItem:
                showProgress();
                new ScheduleStatusRequest(scheduleItemId, new ScheduleDetailsCallback(this, 5)).execute();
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
