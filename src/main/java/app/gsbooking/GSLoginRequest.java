package app.gsbooking;

import app.club.AppSession;
import app.events.EventSource;
import app.network.RequestContext;

import app.model.MFUser;

import org.json.JSONObject;

/**
 * Logs a member in at the GS provider with the typed user name and password. The provider's member
 * reaches the context as an MFUser (LoginCallbacks, ApiResultTask 28): its member id and its
 * metaData (whom it may book for).
 */
public class GSLoginRequest extends EventSource {
    /** No caller or stub shows the login path; it sits beside /api/gettopups. */
    public static final String PATH = "/api/login";

    public GSLoginRequest(RequestContext requestContext, String providerId, String user, String password) {
        super(AppSession.getInstance().getBaseUrl() + PATH, requestContext);
        this.method = POST;
        this.bodyMode = 1;
        this.providerId = providerId;
        addParam("user", user);
        addParam("pw", password);
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        RequestContext context = this.requestContext != null ? this.requestContext : this.listener;
        if (context != null) {
            JSONObject data = response.optJSONObject(this.responseKey);
            data = data != null ? data : response;
            MFUser user = new MFUser().withUserName(data.optString("userName", null));
            user.memberId = data.optString("memberId", null);
            user.metaData = data.optString("metaData", null);
            context.onSuccessResponse(this, user);
        }
    }
}
