package com.albelix.myfitapplib;

import android.os.Bundle;
import android.view.View;

import com.albelix.module.WebModule;

import java.util.Map;

import org.json.JSONObject;

import app.network.ApiException;

/**
 * The web view for pages that sign the member in with an identity provider, and for payment
 * pages ("isFromPayment", with the "paymentTemplate" extra). The provider's session and token,
 * once the login calls have set them, go with every page request.
 */
public class SSOActivityWebView extends ActivityWebView {

    public boolean isFromPayment;
    /** The module's identity provider id. */
    public String providerId;
    public String sessionToken;
    public String providerToken;
    /** The user data the provider token call returned. */
    public JSONObject userData;
    public Boolean loggedIn = Boolean.FALSE;
    public Boolean userValidated = Boolean.FALSE;
    /** The cover over the login page while it loads (the script view); PageLoadCallback hides it. */
    public View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isFromPayment = getIntent().getBooleanExtra("isFromPayment", false);
        isSsoLogin = !isFromPayment;
        super.onCreate(savedInstanceState);
        providerId = getWebModule().getProviderIdAsString();
        loadingView = scriptView;
    }

    public WebModule getWebModule() {
        return getModule();
    }

    public WebModule getIdentityProvider() {
        return getModule();
    }

    @Override
    protected Map<String, String> requestHeaders() {
        Map<String, String> headers = super.requestHeaders();
        if (sessionToken != null) {
            headers.put("sessionToken", sessionToken);
        }
        if (providerToken != null) {
            headers.put("providerToken", providerToken);
        }
        return headers;
    }

    public void applyUserData(JSONObject userData) {
        this.userData = userData;
    }

    /** Shows the title and description of an error body the provider returned. */
    public void handleErrorBody(JSONObject errorBody) {
        flashMessage.setTitleText(firstText(errorBody, "title", "error"));
        flashMessage.setSubTitleText(firstText(errorBody, "error_description", "description", "message", "errorMessage"));
        flashMessage.show();
    }

    public void showLoginError(ApiException error) {
        hideProgress();
        showAlert(error.getError(), error.getDescription(), null);
    }

    private static String firstText(JSONObject json, String... keys) {
        for (String key : keys) {
            String text = json.optString(key, "").trim();
            if (text.length() > 0) {
                return text;
            }
        }
        return null;
    }
}
