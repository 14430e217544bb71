package app.bradalor.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One item of a widget: its content, the videos it lists (a carousel pages through them).
 */
public class WidgetItem {
    public final ArrayList<Object> content = new ArrayList<>();

    public WidgetItem(JSONObject json) {
        JSONArray array = json.optJSONArray("content");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject entry = array.optJSONObject(i);
                if (entry != null) {
                    content.add(new ContentItem(entry));
                }
            }
        }
    }
}
