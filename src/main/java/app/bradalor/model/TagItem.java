package app.bradalor.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One tag of the library with the videos filed under it (the tag detail screen lists content and
 * shows title, subtitle, description and image as its header; filterKey/filterValue narrow the
 * tag's list request). The keys are the field names.
 */
public class TagItem {
    public String id;
    public String code;
    public String title;
    public String subtitle;
    public String description;
    public String imageUrl;
    public String filterKey;
    public String filterValue;
    public final ArrayList<Object> content = new ArrayList<>();
    /** The items of the tag's list as last loaded (CallbackTask 1 shares them with the adapter). */
    public ArrayList items;
    /** The tag and tag group ids the filter-page event reports for the tag shown (ClickActionListener 14). */
    public String tagId;
    public String groupId;

    public TagItem(JSONObject json) {
        this.id = json.optString("id", null);
        this.code = json.optString("code", null);
        this.title = json.optString("title", null);
        this.subtitle = json.optString("subtitle", null);
        this.description = json.optString("description", null);
        this.imageUrl = json.optString("imageUrl", null);
        this.filterKey = json.optString("filterKey", null);
        this.filterValue = json.optString("filterValue", null);
        this.tagId = json.optString("tagId", null);
        this.groupId = json.optString("groupId", null);
        JSONArray array = json.optJSONArray("content");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject entry = array.optJSONObject(i);
                if (entry != null) {
                    content.add(new ContentItem(entry));
                }
            }
        }
        // The tag's own videos are its list until a filtered list replaces them.
        this.items = content;
    }
}
