/*
 * Holds the library id and the tab switches read from a BRADALOR module config. Module.getModule
 * sets the common fields before it calls read.
 */
package com.albelix.module;

import org.parceler.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

/** The video library (BradaLor) with the tabs it enables. */
@Parcel
public class BradaLorModule extends Module {

    private static final long serialVersionUID = 1L;

    public String bradaLorId;
    public boolean completedWorkoutsEnabled;
    public boolean favouritesEnabled;
    public boolean recentlyViewedEnabled;
    public boolean discoveryEnabled;

    public BradaLorModule() {
    }

    @Override
    protected void read(JSONObject data) throws JSONException {
        // A missing id leaves null.
        bradaLorId = data.optString("bradaLorId", null);
        // Each switch is false when its key is missing, so a tab is on only when the config turns
        // it on.
        completedWorkoutsEnabled = data.optBoolean("completedWorkoutsEnabled", false);
        favouritesEnabled = data.optBoolean("favouritesEnabled", false);
        recentlyViewedEnabled = data.optBoolean("recentlyViewedEnabled", false);
        discoveryEnabled = data.optBoolean("discoveryEnabled", false);
    }

    public String getBradaLorId() {
        return bradaLorId;
    }

    public boolean isCompletedWorkoutsEnabled() {
        return completedWorkoutsEnabled;
    }

    public boolean isFavouritesEnabled() {
        return favouritesEnabled;
    }

    public boolean isRecentlyViewedEnabled() {
        return recentlyViewedEnabled;
    }
}
