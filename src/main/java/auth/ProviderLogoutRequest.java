package auth;

import app.network.ApiException;
import app.network.BaseRequest;

import com.albelix.utils.ResultCallback;

import org.json.JSONObject;

/**
 * Logs the member out at an external provider, POST "provider/logout" with the providerId (the
 * path is this class's choice, beside ProviderLoginRequest's "provider/login"). The outcome goes to
 * the ResultCallback: TRUE with no error, or FALSE with the error.
 */
public final class ProviderLogoutRequest extends BaseRequest {

    public final ResultCallback resultCallback;

    public ProviderLogoutRequest(String providerId, ResultCallback resultCallback) {
        super(null, null);
        this.resultCallback = resultCallback;
        this.httpMethod = "POST";
        this.providerId = providerId;
        addParam("providerId", providerId);
    }

    @Override
    public String getPath() {
        return "provider/logout";
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        if (this.resultCallback != null) {
            this.resultCallback.onResult(Boolean.TRUE, null);
        }
    }

    @Override
    public void handleErrorResponse(ApiException e) {
        if (this.resultCallback != null) {
            this.resultCallback.onResult(Boolean.FALSE, e);
        }
    }
}
