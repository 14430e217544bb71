package com.albelix.module;

import org.parceler.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A module shown as a web page at webViewUrl. A script and CSS parameters may come with it: the
 * web view runs the script and adds the style to the first page it loads ("applyCssToAllPages"
 * adds the style to every page).
 */
@Parcel
public class WebModule extends Module {

    private static final long serialVersionUID = 1L;

    public String webViewUrl;
    public String injectScript;
    // Kept as text: JSONObject is not Serializable.
    public String injectCssParams;

    public WebModule() {
    }

    @Override
    protected void read(JSONObject data) throws JSONException {
        webViewUrl = data.optString("webViewUrl", null);
        injectScript = data.optString("injectScript", null);
        JSONObject cssParams = data.optJSONObject("injectCssParams");
        injectCssParams = cssParams == null ? null : cssParams.toString();
    }

    /** The CSS parameters ("css", "applyCssToAllPages"); empty when the module has none. */
    public JSONObject injectCssParams() {
        if (injectCssParams != null) {
            try {
                return new JSONObject(injectCssParams);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return new JSONObject();
    }

    /** The style the web view adds to the page, or null. */
    public String getInjectStyle() {
        return injectCssParams().optString("css", null);
    }

    public String getWebViewUrl() {
        return webViewUrl;
    }

    public void setWebViewUrl(String webViewUrl) {
        this.webViewUrl = webViewUrl;
    }
}
