package auth;

import org.json.JSONObject;

import app.network.BaseRequest;
import app.network.RequestContext;
import profile.MemberProfile;

/**
 * A BL provider token for stored credentials (UserRepositoryImpl.fetchBLToken): POST
 * "{baseUrl}/token" with username, password, the module's identityProviderId, mode requestMode and
 * the apikey the caller adds. The answer is handed on as a MemberProfile holding the token.
 */
public class TokenRequest extends BaseRequest {
    public int requestMode;
    public String userName;
    public String password;
    public Integer identityProviderId;

    public TokenRequest(String baseUrl, RequestContext requestContext, int kind) {
        super(baseUrl + "/token", requestContext);
        this.method = POST;
    }

    @Override
    public void prepareRequest() {
        addParam("username", userName);
        addParam("password", password);
        addParam("identityProviderId", identityProviderId);
        addParam("mode", requestMode);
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
