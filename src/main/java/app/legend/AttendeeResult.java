package app.legend;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The people the member can book for: the member's own contact and guests, one JSON object each
 * (id, firstName, lastName).
 */
public class AttendeeResult {
    public final List<JSONObject> attendees = new ArrayList<>();
}
