package app.legend;

import org.json.JSONObject;

/** The answer of a public Legend call: its data object as it came. */
public class LegendRegisterResponse {
    public final JSONObject data;

    public LegendRegisterResponse(JSONObject data) {
        this.data = data;
    }
}
