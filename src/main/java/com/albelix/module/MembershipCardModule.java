/*
 * Reads the card overrides from a MEMBERSHIP_CARD module config. Module.getModule calls read after
 * it sets the common fields.
 */
package com.albelix.module;

import org.parceler.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The membership card. A non-empty bannerImage or codeDisplayType (a CodeDisplayType name)
 * overrides the card's own.
 */
@Parcel
public class MembershipCardModule extends Module {

    private static final long serialVersionUID = 1L;

    public String bannerImage;
    public String codeDisplayType;

    public MembershipCardModule() {
    }

    @Override
    protected void read(JSONObject data) throws JSONException {
        // isNull is true for a missing key and for JSON null, so a JSON null never arrives as the
        // text "null" that optString returns for it. An empty string still passes through.
        bannerImage = data.isNull("bannerImage") ? null : data.optString("bannerImage", null);
        codeDisplayType = data.isNull("codeDisplayType") ? null : data.optString("codeDisplayType", null);
    }

    public String getBannerImage() {
        return bannerImage;
    }

    public String getCodeDisplayType() {
        return codeDisplayType;
    }
}
