/*
 * Fetches a login provider's settings from a URL built from the session base URL and providerId.
 * The reply is turned into a Module, which is handed to the request context.
 */
package settings;

import org.json.JSONException;
import org.json.JSONObject;

import app.club.AppSession;
import app.network.BaseRequest;
import app.network.RequestContext;
import com.albelix.module.Module;

/**
 * The settings of a login provider (UserRepositoryImpl.getAccountProviderSettings): GET
 * "/proxy/provider/{providerId}/settings", answered as the provider's module.
 */
public class ProviderSettingsRequest extends BaseRequest {

    public ProviderSettingsRequest(String providerId, RequestContext requestContext) {
        super(AppSession.getInstance().getBaseUrl() + "/proxy/provider/" + providerId + "/settings", requestContext);
        this.providerId = providerId;
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        // The module is read from "data" when the reply has that object, and otherwise from the
        // top level of the reply.
        JSONObject data = response.optJSONObject("data") != null ? response.optJSONObject("data") : response;
        Module module;
        try {
            module = Module.getModule(data);
        } catch (JSONException e) {
            handleErrorResponse(getError());
            return;
        }
        if (this.requestContext != null) {
            this.requestContext.onSuccessResponse(this, module);
        }
    }
}
