package shoprequest;

import app.core.RequestCallbacks;
import network.HttpRequest;

import org.json.JSONObject;

/**
 * Counts the BradaLor content the selected filter tags match (ClickActionListener 17). The caller
 * adds bradalorId, one array of tag ids per tag group, filterConfigId and accountId. The callbacks
 * get the count as an Integer (EventDispatcher 12, ResultTask 25).
 * No caller shows the path or the answer's key: "bradalor/search/count" beside
 * BradaLorListRequest's "bradalor/search", and "count" in the data object, are chosen here.
 */
public class FormRequestFactory extends HttpRequest {
    public FormRequestFactory(RequestCallbacks callbacks) {
        super(callbacks);
    }

    @Override
    public String getPath() {
        return "bradalor/search/count";
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        JSONObject data = response.optJSONObject(responseKey);
        int count = data == null ? 0 : data.optInt("count", 0);
        if (callbacks != null) {
            callbacks.handleEvent(this, count);
        }
    }
}
