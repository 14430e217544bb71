package com.albelix.gsActivity.entity;

import org.json.JSONObject;

/**
 * One activity of a GS provider's activity list. A guest sees every activity locked
 * (ApiResultTask 22).
 */
public class GSActivityEntity {
    public String id;
    public String title;
    public boolean locked;

    public static GSActivityEntity fromJson(JSONObject json) {
        GSActivityEntity entity = new GSActivityEntity();
        entity.id = json.optString("id", null);
        entity.title = json.optString("title", null);
        return entity;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
