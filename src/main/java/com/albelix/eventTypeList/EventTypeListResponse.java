package com.albelix.eventTypeList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The event types of one list answer. The config block's base url and style sheet, when present,
 * go onto each event type; an item that does not parse is left out.
 */
public class EventTypeListResponse {

    public final ArrayList<Event> events = new ArrayList<>();

    public EventTypeListResponse(JSONObject response) throws JSONException {
        JSONArray data = response.getJSONArray("data");
        JSONObject config = response.optJSONObject("config");
        String baseUrl = config != null ? config.optString("baseUrl", null) : null;
        String cssUrl = config != null ? config.optString("defaultCssUrl", null) : null;
        for (int i = 0; i < data.length(); i++) {
            try {
                Event event = new Event(data.getJSONObject(i));
                event.setEventBaseUrl(baseUrl);
                event.defaultCssUrl = cssUrl;
                events.add(event);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
