package com.albelix.mfClass;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albelix.courses.LogoutTask;
import com.albelix.utils.LicenceCheckListener;
import com.albelix.mfClass.model.BookingStatus;
import com.albelix.mfClass.model.ButtonAction;
import com.albelix.mfClass.model.MFPaymentStatus;
import com.albelix.mfClass.model.LicenceCheckState;
import com.albelix.mfClass.model.MFEventScheduleButtons;
import com.albelix.mfClass.model.MFScheduleItem;
import com.albelix.odysseyhealthclubs.R;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.utils.ActionDispatcher;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.EventBuilder;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.PermissionGrant;

import com.devspark.robototextview.widget.RobotoButton;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.DateFormat;

import actions.BookingActionHolder;
import app.clicks.ClickActionListener;

import app.core.ApiRequest;
import app.host.ParcelHelper;
import app.network.ApiException;
import requests.BookingRequest;
import requests.GrantRequest;
import requests.ScheduleButtonRequest;
import responses.ScheduleItemResponse;

/**
 * One MF class: loads the schedule item (CallbackHandler 0, shown by UiTask 29; a failure is
 * MfActionRunnable 0), books it (BookingCallback, MfActionRunnable 1/2) and runs its buttons'
 * payment steps (MfActionRunnable 3/4): the spot picker (request 66) when the answer carries spot
 * data, the payment page (request 44) or a confirmation. Every booking outcome sets result 24 for
 * the list.
 */
public class MFActivityScheduleDetail extends BaseActivity {

    /** The screen the detail was opened from. */
    public enum LaunchSource { MF_CART_LIST }

    /** How a booking made is confirmed: an Ok dialog, the success animation, or neither. */
    public static final class BookingConfig {
        public boolean showOkButton;
        public boolean showSuccessAnimation;
    }

    public String scheduleId;
    public MFScheduleItem scheduleItem;
    public JSONObject itemDetails;
    public MFPaymentStatus paymentStatus;
    public final BookingConfig bookingConfig = new BookingConfig();
    public Boolean selectionMode = Boolean.FALSE;
    public JSONObject spotData;
    public int selectedPosition = -1;
    public String eventPrefix = "mf.schedule.action.";
    // Kept while the payment page is open, to log and repeat the action when it returns.
    public EventBuilder pendingEvent;
    public ApiRequest pendingRequest;
    public ButtonAction pendingAction;
    public View progressOverlay;
    /** The licence check running before the next step (CallbackHandler 4/8); null when none is. */
    public LicenceCheckListener licenceChecker;
    /** The schedule button the member tapped; its action chain is the one the screen runs. */
    public MFEventScheduleButtons selectedButton;
    /** The spot the member chose in the spot picker ("spotId", "label"); sent with the button's request. */
    public JSONObject selectedSpot;
    /** The step of the button's chain that its request runs; a paid payment page completes it. */
    public ButtonAction currentAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mf_schedule_detail);
        setupToolbar();
        enableBackButton();
        progressOverlay = findViewById(R.id.progress_overlay);
        flashMessage = (FlashMessage) findViewById(R.id.flash_message);
        scheduleId = getIntent().getStringExtra("detail_view_article_id");
        Parcelable parcel = getIntent().getParcelableExtra("MFScheduleItem_PARCEL_KEY");
        if (parcel != null) {
            scheduleItem = ParcelHelper.unwrap(parcel);
        }
        loadDetails(true);
    }

    /**
     * Shows the loaded item: its title, time, leader, place and places left, its booking status,
     * and one button per schedule button in the server's colours (its id is its index, which
     * ClickActionListener 3 looks up).
     */
    public void showItem(MFScheduleItem item) {
        scheduleItem = item;
        ((TextView) findViewById(R.id.mf_detail_title)).setText(item.getTitle());
        StringBuilder info = new StringBuilder();
        if (item.startTime != null) {
            info.append(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(item.startTime));
        }
        if (item.leader != null && item.leader.getName() != null) {
            info.append("\n").append(item.leader.getName());
        }
        if (item.site != null && item.site.getName() != null) {
            info.append("\n").append(item.site.getName());
        }
        if (item.availableSpaceString != null) {
            info.append("\n").append(item.availableSpaceString);
        }
        if (item.bookingStatus == BookingStatus.BOOKED) {
            info.append("\n").append(getString(R.string.mf_class_booked));
        }
        if (item.description != null) {
            info.append("\n\n").append(item.description);
        }
        ((TextView) findViewById(R.id.mf_detail_info)).setText(info);
        LinearLayout group = findViewById(R.id.mf_detail_buttons);
        group.removeAllViews();
        for (int i = 0; i < item.scheduleButtons.size(); i++) {
            MFEventScheduleButtons buttons = item.scheduleButtons.get(i);
            RobotoButton button = new RobotoButton(this, null);
            button.setId(i);
            button.setOnClickListener(new ClickActionListener(3, this, button));
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Color.parseColor("#" + buttons.getButtonBgColor()));
            drawable.setStroke(2, Color.parseColor("#" + buttons.getButtonBorderColor()));
            drawable.setCornerRadius(6.0F);
            button.setBackground(drawable);
            button.setTextColor(Color.parseColor("#" + buttons.getButtonTextColor()));
            button.setText(buttons.getButtonName());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
            params.setMargins(10, 10, 10, 10);
            group.addView(button, params);
        }
    }

    /** Requests the schedule item; with showProgress the progress overlay covers the screen. */
    public void loadDetails(boolean showProgress) {
        if (showProgress) {
            toggleLoading(true);
        }
        new ScheduleItemResponse(scheduleId, new CallbackHandler(0, this, null)).send();
    }

    public void reloadSchedule() {
        reloadSchedule(true);
    }

    public void reloadSchedule(boolean showProgress) {
        loadDetails(showProgress);
    }

    /** Loads the item again so its buttons show the server's state after a failed action. */
    public void refreshView() {
        loadDetails(false);
    }

    public void toggleLoading(boolean loading) {
        progressOverlay.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    public void setSelectionMode(Boolean selectionMode) {
        this.selectionMode = selectionMode;
        selectedPosition = -1;
    }

    /** Goes on with the selected button once its actions are built (ClickActionListener 3): its next step. */
    public void onButtonAction() {
        bookingConfig.showOkButton = selectedButton.showOkButton;
        bookingConfig.showSuccessAnimation = selectedButton.showSuccessAnimation;
        performNextAction();
    }

    /**
     * Runs the next open step of the selected button's action chain. A licence on the button's
     * eligibility is checked first (CallbackHandler 4 goes on with continueBooking once it
     * passes); the privacy, terms and link steps open the button's link and move on; any other
     * step books the item. With no step left the item is loaded again.
     */
    public void performNextAction() {
        ButtonAction next = selectedButton == null ? null : selectedButton.getNextAction();
        if (next == null) {
            reloadSchedule(false);
            return;
        }
        MFEventScheduleButtons.ScheduleActionType type = next.type;
        if (type == MFEventScheduleButtons.ScheduleActionType.CHECK_ELIGIBILITY) {
            String licence = selectedButton.eligibility == null ? null : selectedButton.eligibility.getLicence();
            if (licence != null && !licence.trim().isEmpty()) {
                licenceChecker = new CallbackHandler(4, this, new LicenceCheckState());
                next.completed = true;
                showProgress();
                ActionDispatcher.getInstance().start(this, licence, selectedButton.eventName, null, licenceChecker);
                return;
            }
        } else if (type == MFEventScheduleButtons.ScheduleActionType.SHOW_PRIVACY
                || type == MFEventScheduleButtons.ScheduleActionType.SHOW_TERMS
                || type == MFEventScheduleButtons.ScheduleActionType.OPEN_BUTTONLINK) {
            if (selectedButton.linkUrl != null && !selectedButton.linkUrl.trim().isEmpty()) {
                handleDeepLink(new DeepLinkInfo(selectedButton.linkUrl), sourceInfo);
            }
        } else {
            continueBooking();
            return;
        }
        next.completed = true;
        performNextAction();
    }

    /** Shows the booked animation over the screen; UiTaskRunnable 20 reloads the item after it. */
    public void playSuccessAnimation() {
        ImageView animation = (ImageView) findViewById(R.id.success_animation);
        animation.setVisibility(View.VISIBLE);
        Drawable drawable = animation.getDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
    }

    /** Closes the screen; the booking result is already set. */
    public void finishBooking() {
        finish();
    }

    /** The Ok of the booked dialog (CallbackHandler 1): the booking is done, so the screen closes. */
    public void confirmAction() {
        finishBooking();
    }

    /**
     * Runs the chain's next step once the licence check has let the booking go on
     * (CallbackHandler 4): a button with its own request sends it (sendButtonRequest); any other
     * books the item, BookingCallback answering with MfActionRunnable 1 or 2.
     */
    public void continueBooking() {
        showProgress();
        currentAction = selectedButton == null ? null : selectedButton.getNextAction();
        if (selectedButton != null && selectedButton.getUrl() != null) {
            sendButtonRequest();
            return;
        }
        if (currentAction != null) {
            currentAction.completed = true;
        }
        new BookingRequest(new BookingCallback(this), scheduleId).send();
    }

    /**
     * Sends the selected button's own request, with the chosen spot once the spot picker gave one;
     * BookingActionHolder answers with MfActionRunnable 3 (spot picker, payment page or
     * confirmation) or 4.
     */
    public void sendButtonRequest() {
        ScheduleButtonRequest request = new ScheduleButtonRequest(
                new BookingActionHolder(this, createEvent(), selectedButton, currentAction, 0), selectedButton);
        if (selectedSpot != null) {
            request.addParam("spot", selectedSpot.optString("spotId"));
        }
        request.send();
    }

    /**
     * The spot picker's chosen spot (request 66) goes with the button's request again. The payment
     * page (request 44) returns OK once paid: its step is done and the chain goes on; otherwise the
     * payment failed or was left and the item is loaded again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 66 && resultCode == RESULT_OK && data != null) {
            try {
                selectedSpot = new JSONObject(data.getStringExtra(SpotBookingActivity.EXTRA_SELECTED_SPOT));
            } catch (JSONException | NullPointerException e) {
                return;
            }
            showProgress();
            sendButtonRequest();
        } else if (requestCode == 44) {
            boolean paid = resultCode == RESULT_OK;
            if (pendingEvent != null) {
                logEvent(pendingEvent, pendingRequest, eventPrefix + (paid ? "success" : "failure"));
            }
            setResult(24, new Intent());
            if (!paid) {
                refreshView();
                return;
            }
            if (pendingAction != null) {
                pendingAction.completed = true;
            }
            performNextAction();
        }
    }

    public void handleGrant(PermissionGrant grant) {
        ActionDispatcher.getInstance().handleGrantFromActivity(this, grant, new LogoutTask(this, 13));
    }

    public void handleGrantError(GrantRequest request, ApiException error) {
        handleGrant(request.grant);
    }

    /** Shows a plain confirmation of a button's action; Ok loads the item again. */
    public void showConfirmation(String title, String message, EventBuilder event, ApiRequest request, ButtonAction action) {
        logEvent(event, request, eventPrefix + "success");
        setResult(24, new Intent());
        showMessage(title, message, (dialog, which) -> reloadSchedule(true));
    }

    public EventBuilder createEvent() {
        EventBuilder event = new EventBuilder();
        event.module = getModule();
        return event;
    }

    public void addItemDetails(MFScheduleItem item, EventBuilder event, JSONObject details) {
        if (details != null) {
            event.addProperty("itemDetails", details);
        }
    }

    /** Sends the event under the given name; the caller has already put the request on it. */
    public void logEvent(EventBuilder event, ApiRequest request, String eventName) {
        event.setAttribute(eventName, "eventType");
        event.buildAndSend();
    }

    /** Sends the booking's success or failure event for the item. */
    public void logBookingResult(MFScheduleItem item, ApiRequest request, ApiException error, Boolean success) {
        EventBuilder event = createEvent();
        event.setAttribute(eventPrefix + (success ? "success" : "failure"), "eventType");
        event.setAttribute(item != null && item.getId() != null ? item.getId() : scheduleId, "sourceId");
        if (item != null) {
            addItemDetails(item, event, itemDetails);
        }
        event.setRequest(request, success);
        if (error != null) {
            event.setError(error);
        }
        event.buildAndSend();
    }
}
