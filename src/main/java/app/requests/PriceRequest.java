package app.requests;

import com.albelix.gsClass.modal.AddOnOption;
import com.albelix.gsClass.modal.GSPayOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

import app.club.AppSession;
import app.events.EventSource;
import app.network.RequestContext;

/**
 * Reads the price of a GS item for the picked slot: GET {base}/api/getprice (no caller or stub
 * shows the path; it sits beside /api/gettopups and /api/getavailability). The price, pay option
 * and add-ons go onto the detail screen's item (ResultTask 12); the context gets the request
 * itself as the result.
 */
public class PriceRequest extends EventSource {
    public static final String PATH = "/api/getprice";

    public String price;
    public GSPayOption payOption;
    public List<AddOnOption> addonOptions;

    public PriceRequest(RequestContext requestContext, String providerId, String activityId, String slotId) {
        super(AppSession.getInstance().getBaseUrl() + PATH, requestContext);
        this.providerId = providerId;
        addQueryParam(activityId, "activityId");
        addQueryParam(slotId, "slotId");
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        JSONObject data = response.optJSONObject(responseKey);
        if (data != null) {
            Gson gson = new Gson();
            price = data.optString("price", null);
            JSONObject payOptionJson = data.optJSONObject("payOption");
            if (payOptionJson != null) {
                payOption = gson.fromJson(payOptionJson.toString(), GSPayOption.class);
            }
            JSONArray addons = data.optJSONArray("addonOptions");
            if (addons != null) {
                addonOptions = gson.fromJson(addons.toString(), new TypeToken<List<AddOnOption>>() { }.getType());
            }
        }
        RequestContext context = this.requestContext != null ? this.requestContext : this.listener;
        if (context != null) {
            context.onSuccessResponse(this, this);
        }
    }
}
