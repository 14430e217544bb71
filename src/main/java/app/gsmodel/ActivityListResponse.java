package app.gsmodel;

import com.albelix.gsActivity.entity.GSActivityEntity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A GS provider's activity list: the member's activities, the other activities, and the filter
 * and paging data the list came with.
 */
public final class ActivityListResponse {
    public final ArrayList<GSActivityEntity> activities = new ArrayList<>();
    public final ArrayList<GSActivityEntity> otherActivities = new ArrayList<>();
    public JSONObject filterData;
    public JSONObject pagingData;

    public static ActivityListResponse fromJson(JSONObject json) {
        ActivityListResponse response = new ActivityListResponse();
        read(json.optJSONArray("activities"), response.activities);
        read(json.optJSONArray("otherActivities"), response.otherActivities);
        response.filterData = json.optJSONObject("filterData");
        response.pagingData = json.optJSONObject("pagingData");
        return response;
    }

    private static void read(JSONArray array, ArrayList<GSActivityEntity> into) {
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                into.add(GSActivityEntity.fromJson(item));
            }
        }
    }
}
