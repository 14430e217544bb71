package app.requests;

import app.core.ApiRequest;
import app.core.RequestCallbacks;

import org.json.JSONObject;

/**
 * Logs the member in at a BL booking provider with the stored credentials: POST to the module's
 * base URL + "login" (the path is this class's choice; no caller shows it) with the user name,
 * password and identity provider id. The caller adds the provider's "apikey" header. The answer
 * is handed to the callbacks as it came.
 */
public final class LoginRequest extends ApiRequest {
    /** The caller's login mode (1: a retry with the stored user). */
    public int mode;
    public String userName;
    public String password;
    public Integer identityProviderId;

    public LoginRequest(String baseUrl, RequestCallbacks callbacks, int mode) {
        super(callbacks);
        this.url = joinUrl(baseUrl, "login");
        this.httpMethod = "POST";
        this.mode = mode;
    }

    @Override
    public void prepareRequest() {
        putParam("username", this.userName);
        putParam("password", this.password);
        putParam("identityProviderId", this.identityProviderId);
        putParam("mode", this.mode);
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        if (this.callbacks != null) {
            this.callbacks.handleEvent(this, response);
        }
    }
}
