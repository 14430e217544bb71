/*
 * Base for API requests that need a bearer token. addDefaultParams adds the club code, locale,
 * language header, device and app identifiers, and version to the request. prepareRequest attaches
 * the stored token only while it stays valid for at least another 60 seconds. Otherwise retry runs
 * a TokenRefreshRequest whose ActivityCallbacks of kind 0 calls prepareRequest again on success,
 * or passes the failure to this request's RequestContext. retryCount limits one request to two
 * refreshes, and the third call fails with code 1012.
 */
package app.network;

import com.albelix.myfitapplib.App;
import com.albelix.odysseyhealthclubs.R;
import com.albelix.utils.PushRegistrationRequest;
import com.albelix.utils.TokenRefreshRequest;
import com.albelix.utils.UrlUtils;

import java.io.IOException;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

import app.club.AppSession;
import identity.AppSyncConfig;
import okhttp3.Response;

public abstract class AuthenticatedRequest extends BaseRequest {
    public boolean authRequired;
    public int retryCount;

    public AuthenticatedRequest(RequestContext requestContext) {
        super(null,requestContext);
        // A TokenRefreshRequest must have this set to false, or prepareRequest fails it with code
        // 1007.
        this.authRequired = true;
        this.retryCount = 0;
    }


    @Override
    public void addDefaultParams() {
        // set default response key to data for all api
        this.responseKey = "data";

        this.addQueryParam(AppSession.getInstance().getClubCode(),"c");
        final String locale = Locale.getDefault().toString();
        this.addParam("locale",locale);
        final String language = AppSession.getInstance().getLanguage();
        if (language != null) {
            this.addHeader("language",language);
        }

        // Built just before AppSyncConfig.uid is read; the instance itself is not kept.
        new AppSyncConfig(App.instance);

        this.addParam("uid", AppSyncConfig.uid.toString());
        this.addParam("app", AppSession.getAppId());
        this.addParam("appId", AppSession.getAppId());
        this.addParam("appid", AppSession.getAppId());
        // Falls back to "temp" when no installation id is stored.
        this.addParam("appInstallationId",
                AppSession.getInstance().getPreferences().
                        getString("SHARED_PREFERENCE_APP_INSTALLATION_ID", "temp"));
        this.addParam("appver", App.instance.getVersionCode());
    }

    @Override
    public final void prepareRequest() {
        String str = null;
        // A TokenRefreshRequest skips the token check, so it never starts a refresh of its own.
        if (!(this instanceof TokenRefreshRequest)) {
            if (this.authRequired) {
                if (AppSession.getInstance().getToken() != null) {
                    try {
                        // The stored token is decoded to JSON claims. Any decoding or parsing
                        // failure is printed and leaves str null, which leads to a refresh.
                        JSONObject localClaims = new JSONObject(UrlUtils.decode(AppSession.getInstance().getToken()));
                        long exp = localClaims.getLong("exp");
                        // Both values are in seconds. Example: exp 1000 with now 930 gives 940 >
                        // 930, so the token is used; at now 940 or later it counts as expired.
                        long now = new Date().getTime() / 1000;

                        // the token must stay valid for at least another minute
                        if (exp - 60 > now) {
                            str = AppSession.getInstance().getToken();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Push registration does not refresh: a missing or expiring token fails it at once
                // with code 1007 (AUTHENTICATION_ERROR).
                if (str == null && this instanceof PushRegistrationRequest) {

                    this.getException().setCode(1007);
                    this.handleErrorResponse(this.getException());
                    return;
                }
                if (str == null) {
                    this.retry();
                    return;
                }
            }
        }
        // For other requests a null token already returned above, so the 1007 branch below is
        // reached only by a TokenRefreshRequest with authRequired true.
        if (str != null && this.authRequired) {
            this.addHeader("Authorization", "Bearer " + str);
        } else if (str == null && this.authRequired) {

            this.getException().setCode(1007);
            this.handleErrorResponse(this.getException());
            return;

        }
        super.prepareRequest();
    }

    @Override
    public void onRequestFailure(IOException e, Response responseInfo) {
        // retry
        super.onRequestFailure(e, responseInfo);
        // 1007 starts a token refresh instead of reporting the error here.
        if (this.getException().getCode() == 1007) {
            this.retry();
            return;
        }

        this.handleErrorResponse(this.getException());
    }

    public final void retry() {
        // retryCount 0 and 1 each start a refresh; at 2 the request fails with code 1012
        // (TOKEN_RETRY_COUNT_EXCEEDED), the generic unknown title and description, and the client
        // detail text.
        if (this.retryCount > 1) {
            this.getException().setCode(1012);
            this.getException().setError(App.instance.getResources().getString(R.string.default_error_title_unknown));
            this.getException().setDescription(App.instance.getResources().getString(R.string.default_error_description_unknown));
            this.getException().markTokenRetryCountExceeded();
            this.handleErrorResponse(this.getException());
            return;
        }
        // The count rises before the refresh starts, so a refresh that leads back here through
        // prepareRequest or a 1007 response sees the higher count.
        ++this.retryCount;
        new TokenRefreshRequest(new ActivityCallbacks(this, 0)).prepareRequest();
    }
}
