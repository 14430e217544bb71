package app.gsinfo;

import com.albelix.myfitapplib.model.gs.GSGlobalInfo;

import org.json.JSONObject;

import app.club.AppSession;
import app.events.EventSource;
import app.network.RequestContext;

/**
 * Reads a GS provider's login settings (labels and keyboard types of the login fields) for the
 * login screen; the answer reaches the context as a GlobalInfoKb (ApiResultTask 26, a failure 27).
 */
public class GlobalInfoRequest extends EventSource {
    public static final String PATH = "/api/globalinfo";

    public GlobalInfoRequest(RequestContext requestContext, String providerId) {
        super(AppSession.getInstance().getBaseUrl() + PATH, requestContext);
        this.providerId = providerId;
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        JSONObject data = response.optJSONObject(this.responseKey);
        RequestContext context = this.requestContext != null ? this.requestContext : this.listener;
        if (context != null) {
            context.onSuccessResponse(this, new GlobalInfoKb(GSGlobalInfo.fromJson(data != null ? data : response)));
        }
    }
}
