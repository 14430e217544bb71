package com.albelix.module;

import org.parceler.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

/** A web module that signs the member in at authUrl first. */
@Parcel
public class ESWebModule extends WebModule {

    private static final long serialVersionUID = 1L;

    public String authUrl;

    public ESWebModule() {
    }

    @Override
    protected void read(JSONObject data) throws JSONException {
        super.read(data);
        authUrl = data.optString("authUrl", null);
    }

    public String getAuthUrl() {
        return authUrl;
    }
}
