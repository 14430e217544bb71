package app.legend;

import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.legend.modal.Site;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;

import app.clicks.PageQuery;
import app.club.AppSession;
import app.network.BaseRequest;
import app.network.RequestContext;

/**
 * Reads one page of Legend sessions: GET {base}/schedule?offset=..&limit=.. plus the module's
 * filters as query fields (this class's choice; no caller shows the path). "data" holds the
 * sessions, "totalCount" (beside it or in "meta") the number matching. The PageQuery is the tag;
 * the request itself is the result.
 */
public class ScheduleListRequest extends BaseRequest {
    public static final int PAGE_SIZE = 20;

    public ArrayList<LegendScheduleItem> items = new ArrayList<>();
    public int totalCount;

    public ScheduleListRequest(String providerId, String filters, PageQuery query, RequestContext requestContext) {
        super(AppSession.getInstance().getBaseUrl() + "/schedule", requestContext);
        this.providerId = providerId;
        this.tag = query;
        addQueryParam(query.offset, "offset");
        addQueryParam(PAGE_SIZE, "limit");
        if (filters != null) {
            try {
                JSONObject json = new JSONObject(filters);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    addQueryParam(json.get(key), key);
                }
            } catch (org.json.JSONException ignored) {
                // filters that are not a JSON object are not sent
            }
        }
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        JSONArray data = response.optJSONArray(responseKey);
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject json = data.optJSONObject(i);
            if (json == null) {
                continue;
            }
            LegendScheduleItem item = new LegendScheduleItem();
            item.id = json.optString("id", null);
            item.title = json.optString("title", null);
            item.startTime = json.optString("startTime", null);
            item.reservationId = json.optString("reservationId", null);
            JSONObject siteJson = json.optJSONObject("site");
            if (siteJson != null) {
                Site site = new Site();
                site.id = siteJson.optString("id", null);
                site.name = siteJson.optString("name", null);
                item.site = site;
            }
            items.add(item);
        }
        JSONObject meta = response.optJSONObject("meta");
        totalCount = response.optInt("totalCount", meta != null ? meta.optInt("totalCount", items.size()) : items.size());
        requestContext.onSuccessResponse(this, this);
    }
}
