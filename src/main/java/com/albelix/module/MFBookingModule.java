package com.albelix.module;

import org.parceler.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The club's own class booking. pastMidnightDays and untilMidnightDays bound the booking lists
 * (0 leaves the callers' defaults).
 */
@Parcel
public class MFBookingModule extends Module {

    private static final long serialVersionUID = 1L;

    public int pastMidnightDays;
    public int untilMidnightDays;
    public String programId;

    public MFBookingModule() {
    }

    @Override
    protected void read(JSONObject data) throws JSONException {
        pastMidnightDays = data.optInt("pastMidnightDays", 0);
        untilMidnightDays = data.optInt("untilMidnightDays", 0);
        programId = data.optString("programId", null);
    }
}
