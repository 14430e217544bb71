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
    /** The widget's kind; null when the "type" key is missing or names no known kind. */
    public WidgetType type;
    public String style;
    /** A heading row of the user library list (header and style only, no items). */
    public boolean isHeader;
    /** The last row a grid widget was split into. */
    public boolean isLast;

    /** An empty row; the user library list fills in a heading row by hand. */
    public WidgetBlock() {
    }

    /**
     * A user library row: id, header, type and style, and the items only when withItems is set
     * (a grid widget's rows get their one item added by the caller).
     */
    public WidgetBlock(JSONObject json, boolean withItems, boolean isLast) {
        this.id = json.optString("id", null);
        JSONObject headerJson = json.optJSONObject("header");
        this.header = headerJson != null ? new Header(headerJson) : null;
        this.type = WidgetType.fromName(json.optString("type", null));
        this.style = json.optString("style", null);
        this.isLast = isLast;
        if (withItems) {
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
