package app.eslogin;

import org.json.JSONObject;

import app.model.MFUser;
import app.network.BaseRequest;
import app.network.RequestContext;

/**
 * Logs the member in at an ES provider: POST to the module's authUrl with the typed user name and
 * password. The answer reaches the context (ESLoginListener) as the provider's MFUser, carrying
 * the typed credentials and the module's provider; no caller or stub shows the answer's keys, so
 * they are the MFUser getters' names (memberId, token).
 */
public class ESLoginRequest extends BaseRequest {

    public final String userName;
    public final String password;

    public ESLoginRequest(String authUrl, RequestContext requestContext, String providerId, String userName, String password) {
        super(authUrl, requestContext);
        this.method = POST;
        this.bodyMode = 1;
        this.providerId = providerId;
        this.userName = userName;
        this.password = password;
        addParam("username", userName);
        addParam("password", password);
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        JSONObject data = response.optJSONObject(responseKey);
        if (data == null) {
            data = response;
        }
        MFUser user = new MFUser().withUserName(userName).withPassword(password).withProviderId(providerId);
        user.memberId = data.optString("memberId", null);
        user.token = data.optString("token", null);
        RequestContext context = this.requestContext != null ? this.requestContext : this.listener;
        if (context != null) {
            context.onSuccessResponse(this, user);
        }
    }
}
