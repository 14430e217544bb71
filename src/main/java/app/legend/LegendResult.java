package app.legend;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The member's Legend memberships, one JSON object each (name, status, startDate, endDate). */
public class LegendResult {
    public final List<JSONObject> memberships = new ArrayList<>();
}
