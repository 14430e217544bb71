package console;

import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;

import java.io.IOException;

import okhttp3.Response;

import app.club.AppSession;
import app.network.BaseRequest;
import app.network.RequestContext;

/**
 * Checks the password typed into the developer console's dialog: POST to the API base URL +
 * "/proxy/developer/login" (the path is this class's choice; no caller shows it) with the password
 * and the app id as a JSON body. Any answer other than success reaches the listener as an error.
 */
public final class ConsoleLoginRequest extends BaseRequest {

    public ConsoleLoginRequest(RequestContext listener, String password) {
        super(Preferences.getApiBaseUrl(App.instance).concat("/proxy/developer/login"), listener);
        this.httpMethod = "POST";
        this.bodyMode = 1;
        addParam("password", password);
        addParam("appid", AppSession.getAppId());
    }

    @Override
    public void onRequestFailure(IOException exception, Response response) {
        super.onRequestFailure(exception, response);
        handleErrorResponse(getError());
    }
}
