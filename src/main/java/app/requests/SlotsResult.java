package app.requests;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** One day of a Legend activity's bookable slots at a site (SlotsRequest). */
public class SlotsResult {
    /** The day the slots are for: 0 is today. */
    public Integer dayIndex;
    public final List<JSONObject> slots = new ArrayList<>();
    /** The activity's details. */
    public JSONObject details;
    /** The answer's "meta" object. */
    public JSONObject meta;
}
