/*
 * Reads a profile page answer into a category list and optional display settings. Entries of
 * "categories" that are not objects are skipped, and a missing array leaves the list empty.
 */
package profiledata;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The profile page's answer: its categories ("categories") and how to show them ("uiSettings"). */
public final class CategoriesResponse {
    public final List<Category> categories = new ArrayList<>();
    public final UiSettings uiSettings;

    public CategoriesResponse(JSONObject data) {
        JSONArray items = data.optJSONArray("categories");
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item != null) {
                // A null fallback keeps an absent id or name as null instead of an empty string.
                this.categories.add(new Category(item.optString("id", null), item.optString("name", null)));
            }
        }
        JSONObject settings = data.optJSONObject("uiSettings");
        // This is null when the answer has no "uiSettings" object, so readers must check it.
        this.uiSettings = settings != null ? new UiSettings(settings) : null;
    }
}
