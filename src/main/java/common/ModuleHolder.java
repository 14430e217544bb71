package common;

import androidx.compose.runtime.q2_2;

import com.albelix.gsActivity.GSLoginActivity;
import com.albelix.gsClass.GSActivityScheduleDetails;
import com.albelix.odysseyhealthclubs.R;
import com.albelix.gsActivity.entity.LoginResponse;
import com.albelix.blClass.BLMyBookingsViewActivity;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.EventBuilder;

import app.core.ApiRequest;
import app.dispatch2.DispatchAdapter;
import app.dispatch3.CallbackDispatcher;
import app.dispatch3.LinkedMembersFragment;
import app.events2.ScheduleDetailsResultCallback;
import app.network.ActivityCallbacks;
import app.network.ApiException;
import app.network.BaseRequest;
import app.schedule.ModuleContext;
import app.tasks.ClickDispatcher;
import base.BaseNavActivity;
import booking.BookingResult;

/**
 * A request result handed to the UI thread; kind says what it is and whose. target is the
 * callbacks object that posted it (its own target is the screen), value the result, request or
 * error. moduleContext is what dialog clicks started from this holder read.
 */
public final class ModuleHolder implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;
    public final boolean flag;
    public Object moduleContext;

    public ModuleHolder(int kind, Object target, Object value, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.value = value;
        this.flag = flag;
        this.moduleContext = target;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 12: {
                // The profile sync of LinkedMembersFragment succeeded (ActivityCallbacks 11); the
                // failure side is ResultTask 7.
                LinkedMembersFragment fragment = (LinkedMembersFragment) ((ActivityCallbacks) this.target).target;
                EventBuilder event = fragment.buildBaseRequest();
                q2_2.u(AnalyticsEvent.MF_PROFILE_SUCCESS, event, "eventType", "sourceId", null);
                q2_2.x(event, (ApiRequest) this.value, true);
                return;
            }
            case 3:
                // The GS login answer (ActivityCallbacks 3) goes to the login screen.
                ((GSLoginActivity) ((ActivityCallbacks) this.target).target).onLoginResponse((LoginResponse) this.value);
                return;
            case 23:
                // A request event on a navigation screen: it reloads its data.
                ((BaseNavActivity) ((DispatchAdapter) this.target).target).reloadData();
                return;
            case 27:
                // The member's profile answered on the BL schedule details screen
                // (ScheduleDetailsResultCallback); value is the request.
                ((ScheduleDetailsResultCallback) this.target).details.onProfileChecked((BaseRequest) this.value);
                return;
            case 30: {
                // A GS booking was cancelled (ModuleContext CANCELLED): the confirmation shows, and
                // its OK (ClickDispatcher 17) closes the screen when the module has no scope.
                GSActivityScheduleDetails details = ((ModuleContext) this.target).activity;
                details.onCancelled();
                details.showDialog(details.getString(R.string.GS_CANCEL_MSGTITLE_SUCCESS),
                        details.getString(R.string.GS_CANCEL_MSG_SUCCESS), new ClickDispatcher(this, 17));
                return;
            }
            case 28:
                // The member's BL bookings arrived (CallbackDispatcher 0x17).
                ((BLMyBookingsViewActivity) ((CallbackDispatcher) this.target).target).onBookingsLoaded((BookingResult) this.value);
                return;
            case 29:
                // Loading the member's BL bookings failed (CallbackDispatcher 0x17).
                ((BLMyBookingsViewActivity) ((CallbackDispatcher) this.target).target).onBookingsFailed((ApiException) this.value);
                return;
            default:
                // Kinds 24/25 (details result or error) go to a screen that has no handler for
                // them yet.
                return;
        }
    }
}
