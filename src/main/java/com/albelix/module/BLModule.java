/*
 * Holds the connection settings read from a BL_LIST module config. Module.getModule fills the
 * common fields first and then calls read for these two.
 */
package com.albelix.module;

import org.parceler.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

/** A BL provider's booking list, reached at baseUrl with apiKey. */
@Parcel
public class BLModule extends Module {

    private static final long serialVersionUID = 1L;

    public String baseUrl;
    public String apiKey;

    public BLModule() {
    }

    @Override
    protected void read(JSONObject data) throws JSONException {
        // A missing key leaves the field null rather than empty.
        baseUrl = data.optString("baseUrl", null);
        apiKey = data.optString("apiKey", null);
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getApiKey() {
        return apiKey;
    }
}
