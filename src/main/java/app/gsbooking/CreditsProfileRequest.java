package app.gsbooking;

import com.albelix.gsClass.modal.CreditsProfile;

import org.json.JSONObject;

import app.club.AppSession;
import app.core.ApiRequestCallbacks;
import app.events.EventSource;
import app.network.ApiException;

/**
 * Reads the member's GS credits profile with the provider token the login stored: GET
 * {base}/api/getprofile (beside /api/gettopups). The answer's account (its balance as the provider
 * shows it) reaches the callbacks as a CreditsProfile (CallbackDispatcher 12: ResultTask 23/24).
 */
public class CreditsProfileRequest extends EventSource {
    public static final String PATH = "/api/getprofile";

    public final ApiRequestCallbacks callbacks;

    public CreditsProfileRequest(ApiRequestCallbacks callbacks, String providerId, String token) {
        super(AppSession.getInstance().getBaseUrl() + PATH, null);
        this.callbacks = callbacks;
        this.providerId = providerId;
        addParam("token", token);
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        JSONObject data = response.optJSONObject(responseKey);
        JSONObject account = (data != null ? data : response).optJSONObject("account");
        CreditsProfile profile = new CreditsProfile();
        if (account != null) {
            profile.account = new CreditsProfile.Account();
            profile.account.totalCashLessToDisplay = account.optString("totalCashLessToDisplay", null);
        }
        callbacks.onResultReceived(this, profile);
    }

    @Override
    public void handleErrorResponse(ApiException e) {
        callbacks.onFailureResult(this, e);
    }
}
