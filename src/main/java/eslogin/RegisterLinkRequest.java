package eslogin;

import org.json.JSONObject;

import app.club.AppSession;
import app.network.BaseRequest;
import app.network.RequestContext;

/**
 * Asks for the address of the ES provider's register page (GET /api/es/registerlink with the module's providerId;
 * no caller or stub shows the path, it is this class's choice). The answer's "url" lands in
 * {@link #url}; the context gets the request itself.
 */
public class RegisterLinkRequest extends BaseRequest {
    public static final String PATH = "/api/es/registerlink";

    /** The page to open, null when the answer has none. */
    public String url;

    public RegisterLinkRequest(RequestContext requestContext, String providerId) {
        super(AppSession.getInstance().getBaseUrl() + PATH, requestContext);
        this.providerId = providerId;
        addParam("providerId", providerId);
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        JSONObject data = response.optJSONObject(responseKey);
        url = (data != null ? data : response).optString("url", null);
        super.handleSuccessResponse(response);
    }
}
