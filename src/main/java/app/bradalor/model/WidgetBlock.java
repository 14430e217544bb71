package app.bradalor.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One widget of a BradaLor screen: its header and its items. The keys are the field names.
 */
public class WidgetBlock {
    /** The widget's heading; the view-all screens show its title. */
    public static class Header {
        public String title;
        public String subtitle;
        public boolean hidden;

        public Header(JSONObject json) {
            this.title = json.optString("title", null);
            this.subtitle = json.optString("subtitle", null);
            this.hidden = json.optBoolean("hidden", false);
        }
    }

    public String id;
    public Header header;
    public final ArrayList<WidgetItem> items = new ArrayList<>();

    public WidgetBlock(JSONObject json) {
        this.id = json.optString("id", null);
        JSONObject headerJson = json.optJSONObject("header");
        this.header = headerJson != null ? new Header(headerJson) : null;
        JSONArray array = json.optJSONArray("items");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    items.add(new WidgetItem(item));
                }
            }
        }
    }
}
