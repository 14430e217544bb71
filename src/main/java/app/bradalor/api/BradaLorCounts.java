package app.bradalor.api;

import app.core.ApiRequest;
import app.core.RequestCallbacks;

import org.json.JSONObject;

/**
 * A BradaLor request whose answer also tells which of the member's own lists have entries: the
 * library landing shows its history menu only when one of completed workouts, favourites or
 * recently viewed has something (and is enabled in the module). The keys are the field names.
 */
public abstract class BradaLorCounts extends ApiRequest {
    public boolean completedWorkouts;
    public boolean favourites;
    public boolean recentlyViewed;

    protected BradaLorCounts(RequestCallbacks callbacks) {
        super(callbacks);
    }

    protected void readCounts(JSONObject data) {
        this.completedWorkouts = data.optBoolean("completedWorkouts", false);
        this.favourites = data.optBoolean("favourites", false);
        this.recentlyViewed = data.optBoolean("recentlyViewed", false);
    }
}
