package auth;

import app.core.ApiRequest;
import app.core.RequestCallbacks;

import org.json.JSONObject;

/**
 * Logs the member in at an external provider again with the stored credentials (callers add
 * username, password, providerId and clubId), POST "provider/login" (the path is this class's
 * choice). The answer is handed to the callbacks as a ProviderTokenResponse.
 */
public final class ProviderLoginRequest extends ApiRequest {

    public ProviderLoginRequest(RequestCallbacks callbacks) {
        super(callbacks);
        this.httpMethod = "POST";
    }

    public ProviderLoginRequest(String providerId, int clubId, RequestCallbacks callbacks) {
        this(callbacks);
        this.providerId = providerId;
    }

    @Override
    public String getPath() {
        return "provider/login";
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        if (this.callbacks != null) {
            this.callbacks.handleEvent(this, new ProviderTokenResponse(response));
        }
    }
}
