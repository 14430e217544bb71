/*
 * Carries the rewards programme id from a REWARDS config. Module.getModule calls read after it
 * sets the common fields.
 */
package com.albelix.module;

import org.parceler.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

/** The rewards programme programId. */
@Parcel
public class RewardsModule extends Module {

    private static final long serialVersionUID = 1L;

    public String programId;

    public RewardsModule() {
    }

    @Override
    protected void read(JSONObject data) throws JSONException {
        // Null when the key is missing.
        programId = data.optString("programId", null);
    }

    public String getProgramId() {
        return programId;
    }
}
