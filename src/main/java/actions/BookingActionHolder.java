package actions;

import android.app.Activity;
import android.content.Intent;

import com.albelix.mfClass.CheckoutCallback;
import com.albelix.mfClass.MFActivityScheduleDetail;
import com.albelix.mfClass.MFCartListActivity;
import com.albelix.mfClass.MfActionRunnable;
import com.albelix.utils.EventBuilder;
import com.albelix.views.AlertDialogView;
import com.albelix.views.AlertButtonListener;

import app.core.ApiRequest;
import app.core.RequestCallbacks;
import app.network.ApiException;

/**
 * A booking or checkout step's state as its dialogs and callbacks pass it on: the screen
 * ([activity]), the event being logged, the schedule buttons and the button action in progress.
 * As an alert button, kind 7 is the Purchase button of a payment confirmation: the dialog closes
 * and the prepared payment page opens for result 44.
 * As the callbacks of a button's request, it answers on the screen's UI thread: a schedule detail
 * with MfActionRunnable 3 (the payment step) or 4 (the action failed); a cart's checkout with
 * CheckoutCallback or MfActionRunnable 12.
 */
public final class BookingActionHolder implements AlertButtonListener, RequestCallbacks {

    public final Activity activity;
    public final EventBuilder event;
    public final Object buttons;
    public final Object action;
    public final Object payment;
    public final Intent intent;
    public final AlertDialogView dialog;
    public final int kind;

    public BookingActionHolder(Activity activity, EventBuilder event, Object buttons, Object action, int kind) {
        this.activity = activity;
        this.event = event;
        this.buttons = buttons;
        this.action = action;
        this.payment = null;
        this.intent = null;
        this.dialog = null;
        this.kind = kind;
    }

    public BookingActionHolder(Activity activity, Object payment, Intent intent, AlertDialogView dialog, int kind) {
        this.activity = activity;
        this.event = null;
        this.buttons = null;
        this.action = null;
        this.payment = payment;
        this.intent = intent;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick() {
        dialog.dismiss();
        activity.startActivityForResult(intent, 44);
    }

    @Override
    public void handleEvent(ApiRequest request, Object result) {
        if (activity instanceof MFActivityScheduleDetail) {
            activity.runOnUiThread(new MfActionRunnable(this, request, result, 3));
        } else {
            activity.runOnUiThread(() -> new CheckoutCallback((MFCartListActivity) activity).handleEvent(request, result));
        }
    }

    @Override
    public void handleResult(ApiRequest request, ApiException error) {
        activity.runOnUiThread(new MfActionRunnable(this, request, error, activity instanceof MFActivityScheduleDetail ? 4 : 12));
    }
}
