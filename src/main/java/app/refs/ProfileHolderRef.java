package app.refs;

import android.app.Activity;

import app.bradalor.ui.CallbackTask;
import app.core.ApiRequest;
import app.core.RequestCallbacks;
import app.events2.BookingBaseActivity;
import app.events2.ResultTask;
import app.network.ApiException;
import app.splash.LoginRetryTask;
import org.json.JSONObject;
import profile.MemberProfile;
import users.UserRepository;

/**
 * Callbacks of a login or identity request made for a screen, holding that screen and the value
 * the request was made for. Kind 8: a booking screen's token refresh (value: the stored user).
 * Kind 19: the splash's pending-identity request (value: the provider id). Kind 20: the splash's
 * provider re-login (value: the external user). Results are posted on the screen's UI thread.
 */
public final class ProfileHolderRef implements RequestCallbacks {
    public final int kind;
    public final Object owner;
    public final Activity activity;
    public final Object value;
    public final boolean flag;

    public ProfileHolderRef(int kind, Activity activity, Object value, boolean flag) {
        this.kind = kind;
        this.owner = activity;
        this.activity = activity;
        this.value = value;
        this.flag = flag;
    }

    @Override
    public void handleEvent(ApiRequest apiRequest, Object o) {
        switch (this.kind) {
            case 8: {
                // The stored user keeps the token of the new login, which the screen's calls then send.
                JSONObject answer = o instanceof JSONObject ? (JSONObject) o : new JSONObject();
                String token = (answer.optJSONObject("data") != null ? answer.optJSONObject("data") : answer).optString("token", null);
                if (token != null && this.value instanceof MemberProfile) {
                    UserRepository.save(((MemberProfile) this.value).withToken(token));
                }
                this.activity.runOnUiThread(((BookingBaseActivity) this.activity)::onAuthReady);
                return;
            }
            case 19:
                this.activity.runOnUiThread(new LoginRetryTask(this, 0));
                return;
            default:
                this.activity.runOnUiThread(new LoginRetryTask(this, 1));
                return;
        }
    }

    @Override
    public void handleResult(ApiRequest apiRequest, ApiException apiException) {
        switch (this.kind) {
            case 8:
                this.activity.runOnUiThread(new ResultTask(this, apiException, apiRequest, 3));
                return;
            default:
                this.activity.runOnUiThread(new CallbackTask(this, apiException, apiRequest, 8));
                return;
        }
    }
}
