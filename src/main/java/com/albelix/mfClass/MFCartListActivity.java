package com.albelix.mfClass;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albelix.courses.LogoutTask;
import com.albelix.utils.LicenceCheckListener;
import com.albelix.odysseyhealthclubs.R;
import com.albelix.utils.ActionDispatcher;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.EventBuilder;

import java.util.ArrayList;
import java.util.HashMap;

import com.albelix.mfClass.model.LicenceCheckState;
import com.albelix.mfClass.model.MFEventScheduleButtons;
import com.albelix.views.ActionDialog;

import actions.BookingActionHolder;
import app.core.ApiRequest;
import app.network.ApiException;
import app.tasks.UiTaskRunnable;
import cartmodel.Cart;
import requests.BookingRequest;
import requests.CartRequest;
import requests.GrantRequest;

/**
 * The member's MF class cart. The cart request answers through LogoutTask 4 (DispatchRunnable 0
 * fills the list and the server's buttons, MfActionRunnable 11 shows a failure); a swipe reloads.
 */
public class MFCartListActivity extends BaseActivity {

    public SwipeRefreshLayout swipeRefresh;
    public View progressOverlay;
    /** The licence check running before the next step (CallbackHandler 4/8); null when none is. */
    public LicenceCheckListener licenceChecker;
    public Cart cartData;
    public ArrayList cartItems;
    public ArrayList scheduleButtons = new ArrayList();
    /** The drawn cart buttons by view id (the button's index in scheduleButtons); DispatchRunnable 0 fills it. */
    public final HashMap<Integer, MFEventScheduleButtons> buttonMap = new HashMap<>();
    /** The cart button last tapped (ClickActionListener 4); null when its id had no button. */
    public MFEventScheduleButtons selectedButton;
    // The item count when the screen opened; a different count after a reload sets result 29.
    public int initialCount;
    public String eventPrefix = "mf.cart.";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mf_cart_list);
        setupToolbar();
        enableBackButton();
        progressOverlay = findViewById(R.id.progress_overlay);
        swipeRefresh = findViewById(R.id.swipe_refresh);
        setSwipeColors(swipeRefresh);
        swipeRefresh.setOnRefreshListener(() -> loadCart(false));
        initialCount = getIntent().getIntExtra("cartCount", 0);
        runOnUiThread(new UiTaskRunnable(this, 22));
    }

    public void loadCart() {
        loadCart(false);
    }

    /** Requests the cart; with showProgress the progress dialog shows until it answers. */
    public void loadCart(boolean showProgress) {
        if (showProgress) {
            showProgress();
        }
        new CartRequest(new LogoutTask(this, 4)).send();
    }

    public void reloadCart() {
        loadCart(true);
    }

    /**
     * A cart button's checkout: the licence on its eligibility is checked first (CallbackHandler 8
     * goes on with continueCheckout once it passes; a refusal shows in an alert whose Ok is
     * CallbackHandler 7); a button without one checks out at once.
     */
    public void startCheckout(MFEventScheduleButtons button) {
        String licence = button.eligibility == null ? null : button.eligibility.getLicence();
        if (licence != null && !licence.trim().isEmpty()) {
            licenceChecker = new CallbackHandler(8, this, new LicenceCheckState());
            showProgress();
            ActionDispatcher.getInstance().start(this, licence, button.eventName, null, licenceChecker);
            return;
        }
        continueCheckout();
    }

    /**
     * Checks the cart out once the licence check or the cart alert has let it go on
     * (CallbackHandler 8/9); BookingActionHolder answers: CheckoutCallback, or MfActionRunnable 12
     * for a failed checkout.
     */
    public void continueCheckout() {
        showProgress();
        new BookingRequest(new BookingActionHolder(this, createEvent(), selectedButton, null, 0)).send();
    }

    /** Whether an action changed the cart while this screen was open (result 29 tells the caller). */
    public boolean cartUpdated;

    public void setCartUpdated(boolean cartUpdated) {
        this.cartUpdated = cartUpdated;
    }

    /**
     * Tells the member the cart action needs a signed-in member. With closeCart the cart screen
     * closes once the message is confirmed, as nothing in it can go on without a login.
     */
    public void showLoginRequiredDialog(boolean closeCart, String title, String message) {
        showAlert(title, message, closeCart ? (dialog, which) -> finish() : null);
    }

    /** Shows or hides the progress overlay over the cart. */
    public void toggleLoading(boolean loading) {
        progressOverlay.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /** Shows the empty cart: its title and message, and the cart image when the cart is simply empty. */
    public void showEmptyState(Boolean emptyCart, String title, String message) {
        findViewById(R.id.mf_cart_recycler_view).setVisibility(View.GONE);
        findViewById(R.id.empty_cart_container).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.cart_image)).setVisibility(emptyCart ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.cart_empty_title)).setText(title);
        ((TextView) findViewById(R.id.cart_empty_message)).setText(message);
    }

    public void handleGrantError(GrantRequest request, ApiException error) {
        ActionDispatcher.getInstance().handleGrantFromActivity(this, request.grant, new LogoutTask(this, 13));
    }

    public EventBuilder createEvent() {
        EventBuilder event = new EventBuilder();
        event.module = getModule();
        return event;
    }

    /** Sends the event under the given name; the caller has already put the request on it. */
    public void logEvent(EventBuilder event, ApiRequest request, String eventName) {
        event.setAttribute(eventName, "eventType");
        event.buildAndSend();
    }

    /**
     * Acts on a tapped cart button: a button with an alert title or message asks first (Yes goes
     * on through q_2, Cancel only closes the alert); any other builds its actions and starts its
     * checkout at once. A null button does nothing.
     */
    public void onButtonAction(MFEventScheduleButtons button) {
        if (button == null) {
            return;
        }
        if (button.alertTitle == null && button.alertMessage == null) {
            button.createActions();
            startCheckout(button);
            return;
        }
        if (isFinishing()) {
            return;
        }
        ActionDialog alertDialog = new ActionDialog(this);
        alertDialog.setTitleText(button.alertTitle);
        alertDialog.setMessageText(button.alertMessage);
        alertDialog.setIconResource(R.drawable.ic_touch_app_black_18dp);
        alertDialog.setIconTint(R.color.subtext_grey);
        alertDialog.addButton(getString(R.string.mf_cancel_button_areyousure_yes), R.color.android_book_yes_color,
                new android.support.v4.media.session.q_2(this, button, alertDialog, 16, false));
        alertDialog.addButton(getString(R.string.mf_cancel_button_areyousure_cancel), R.color.pdlg_color_gray,
                new DialogButtonListener(alertDialog, 1));
        alertDialog.show();
    }
}
