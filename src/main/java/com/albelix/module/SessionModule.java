/*
 * Holds the banner and basket switch of a sessions list config. read runs after Module.getModule
 * has set the common fields.
 */
package com.albelix.module;

import org.parceler.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

/** The sessions list (GS2_LIST and SESSIONS types). */
@Parcel
public class SessionModule extends Module {

    private static final long serialVersionUID = 1L;

    public String bannerImageUrl;
    public boolean showBasket;

    public SessionModule() {
    }

    @Override
    protected void read(JSONObject data) throws JSONException {
        bannerImageUrl = data.optString("bannerImageUrl", null);
        // A missing key gives false, so isShowBasket is true only when the config sets it.
        showBasket = data.optBoolean("showBasket", false);
    }

    public boolean isShowBasket() {
        return showBasket;
    }
}
