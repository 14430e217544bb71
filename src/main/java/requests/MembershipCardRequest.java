package requests;

import com.albelix.module.MembershipCardModule;

import org.json.JSONObject;

import app.core.ApiRequest;
import app.core.RequestCallbacks;
import cards.MembershipCard;

/**
 * Loads the member's card for a membership card module. On success card and refreshInterval (in
 * seconds, 0 when the answer gives none) are filled and the request itself is handed to the
 * callbacks.
 */
public class MembershipCardRequest extends ApiRequest {
    public final MembershipCardModule module;
    public MembershipCard card;
    public long refreshInterval;

    public MembershipCardRequest(RequestCallbacks callbacks, MembershipCardModule module) {
        super(callbacks);
        this.module = module;
        this.httpMethod = "GET";
    }

    @Override
    public String getPath() {
        return "membershipCard";
    }

    @Override
    public void prepareRequest() {
        addQueryParam(this.module.getProviderIdAsString(), "providerId");
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        JSONObject data = response == null ? null : response.optJSONObject(this.responseKey);
        if (data != null) {
            this.card = new MembershipCard(data);
            this.refreshInterval = data.optLong("refreshInterval");
        }
        if (this.callbacks != null) {
            this.callbacks.handleEvent(this, this);
        }
    }
}
