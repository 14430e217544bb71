package com.albelix.module;

import org.parceler.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

/** The fitness area, built on the video library bradaLorId. */
@Parcel
public class FitnessModule extends Module {

    private static final long serialVersionUID = 1L;

    public String bradaLorId;

    public FitnessModule() {
    }

    @Override
    protected void read(JSONObject data) throws JSONException {
        bradaLorId = data.optString("bradaLorId", null);
    }
}
