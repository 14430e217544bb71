package app.gsbooking;

import app.club.AppSession;
import app.events.EventSource;
import app.network.RequestContext;

import com.albelix.gsActivity.entity.LoginResponse;

import org.json.JSONObject;

/**
 * Logs a member in at the GS provider with the typed user name and password. The answer reaches
 * the context as a LoginResponse (ActivityCallbacks 3).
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
            context.onSuccessResponse(this, LoginResponse.fromJson(response));
        }
    }
}
