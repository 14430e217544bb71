package com.albelix.module;

import org.json.JSONException;
import org.json.JSONObject;

/** A module shown as a web page at webViewUrl. */
public class WebModule extends Module {

    private static final long serialVersionUID = 1L;

    public String webViewUrl;

    public WebModule() {
    }

    @Override
    protected void read(JSONObject data) throws JSONException {
        webViewUrl = data.optString("webViewUrl", null);
    }

    public String getWebViewUrl() {
        return webViewUrl;
    }

    public void setWebViewUrl(String webViewUrl) {
        this.webViewUrl = webViewUrl;
    }
}
