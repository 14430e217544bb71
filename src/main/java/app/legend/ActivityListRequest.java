package app.legend;

import com.albelix.legend.modal.Site;
import com.albelix.module.Module;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.club.AppSession;
import app.network.BaseRequest;
import app.network.RequestContext;

/**
 * Reads the Legend sites (sections of the activity list) and their activity groups for the
 * module's provider: GET {base}/activities?search=.. (this class's choice; no caller shows the
 * path). "data" holds "sites" (id, name, canShow) and "groups"; the request itself is the result.
 */
public class ActivityListRequest extends BaseRequest {
    public List<Site> sections = new ArrayList<>();
    public List<Object> groups = new ArrayList<>();

    public ActivityListRequest(Module module, String searchText, RequestContext requestContext) {
        super(AppSession.getInstance().getBaseUrl() + "/activities", requestContext);
        if (module != null) {
            providerId = module.getProviderIdAsString();
        }
        if (searchText != null && !searchText.isEmpty()) {
            addQueryParam(searchText, "search");
        }
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        JSONObject data = response.optJSONObject(responseKey);
        if (data == null) {
            data = response;
        }
        JSONArray sites = data.optJSONArray("sites");
        for (int i = 0; sites != null && i < sites.length(); i++) {
            JSONObject json = sites.optJSONObject(i);
            if (json == null) {
                continue;
            }
            Site site = new Site();
            site.id = json.optString("id", null);
            site.name = json.optString("name", null);
            site.canShow = json.optBoolean("canShow", true);
            sections.add(site);
        }
        JSONArray groupList = data.optJSONArray("groups");
        for (int i = 0; groupList != null && i < groupList.length(); i++) {
            groups.add(groupList.opt(i));
        }
        requestContext.onSuccessResponse(this, this);
    }
}
