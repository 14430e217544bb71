package legend;

import org.json.JSONObject;

import app.network.BaseRequest;
import app.network.RequestContext;
import profile.MemberProfile;

/**
 * A Legend provider token for stored credentials (UserRepositoryImpl.fetchLegendToken): POST
 * "{baseUrl}/proxy/legend/{providerId}/token" with the username and password the caller adds. The
 * answer is handed on as a MemberProfile holding the token.
 */
public class LegendTokenRequest extends BaseRequest {

    public LegendTokenRequest(String baseUrl, RequestContext requestContext) {
        super(baseUrl, requestContext);
        this.method = POST;
    }

    @Override
    public void prepareRequest() {
        this.url = this.url + "/proxy/legend/" + this.providerId + "/token";
        super.prepareRequest();
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        JSONObject data = response.optJSONObject("data") != null ? response.optJSONObject("data") : response;
        if (this.requestContext != null) {
            this.requestContext.onSuccessResponse(this,
                    new MemberProfile(this.providerId, data.optString("memberId", null)).withToken(data.optString("token", null)));
        }
    }
}
