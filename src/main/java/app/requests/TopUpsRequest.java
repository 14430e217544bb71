package app.requests;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import app.events.EventSource;
import app.network.RequestContext;

/**
 * Reads the GS top-ups on offer. The caller sets url ({base}/api/gettopups), method and
 * providerId, then executes it (ResultTask 23); the context gets the list of top-ups (one
 * JSONObject each, from the response's data array).
 */
public class TopUpsRequest extends EventSource {
    public final int kind;
    public ArrayList<JSONObject> results = new ArrayList<>();

    public TopUpsRequest(RequestContext requestContext, int kind) {
        super(null, requestContext);
        this.kind = kind;
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        JSONArray data = response.optJSONArray(responseKey);
        if (data != null) {
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.optJSONObject(i);
                if (item != null) {
                    results.add(item);
                }
            }
        }
        RequestContext context = this.requestContext != null ? this.requestContext : this.listener;
        if (context != null) {
            context.onSuccessResponse(this, results);
        }
    }
}
