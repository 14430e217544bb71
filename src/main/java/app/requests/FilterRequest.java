/*
 * Turns a library screen's filter answer into the tag-group sections that the filter screen lists.
 * The constructor passes SCREEN to the parent list request and sets includeTags. On success the
 * handler reads the data object, keeps its filterConfigId on the request and builds one open
 * TagGroupSection per tag group. Each section holds a TagGroupListItem for each tag, carrying that
 * tag's relative tag ids. The finished list goes to the callbacks when there are any.
 */
package app.requests;

import app.bradalor.api.BradaLorListRequest;
import app.core.RequestCallbacks;

import com.albelix.bradaLor.modal.TagGroupListItem;
import com.albelix.bradaLor.modal.TagGroupSection;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The filter of a library screen (BradaLorFilterFragment): the screen by screenKey with its tags,
 * whose tag groups go to the callbacks as an ArrayList of TagGroupSection; the answer's
 * filterConfigId is kept on the request (FilterListener, ResultTask 27).
 */
public class FilterRequest extends BradaLorListRequest {
    public FilterRequest(RequestCallbacks callbacks) {
        super(callbacks, SCREEN);
        this.includeTags = true;
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        JSONObject data = response.optJSONObject(responseKey);
        // A missing data object counts as empty, so filterConfigId becomes null and the callbacks
        // still get an empty list.
        if (data == null) {
            data = new JSONObject();
        }
        filterConfigId = data.optString("filterConfigId", null);
        ArrayList<Object> sections = new ArrayList<>();
        JSONArray groups = data.optJSONArray("tagGroups");
        // A missing "tagGroups" array gives no sections, and entries that are not objects are
        // skipped. For example, groups [obj, 5, obj] give two sections.
        for (int i = 0; groups != null && i < groups.length(); i++) {
            JSONObject group = groups.optJSONObject(i);
            if (group == null) {
                continue;
            }
            TagGroupSection section = new TagGroupSection();
            section.id = group.optString("id", null);
            section.title = group.optString("title", null);
            section.isOpen = true;
            JSONArray tags = group.optJSONArray("tags");
            for (int j = 0; tags != null && j < tags.length(); j++) {
                JSONObject tag = tags.optJSONObject(j);
                if (tag == null) {
                    continue;
                }
                TagGroupListItem item = new TagGroupListItem();
                item.id = tag.optString("id", null);
                item.title = tag.optString("title", null);
                JSONArray relative = tag.optJSONArray("relativeTagIds");
                for (int k = 0; relative != null && k < relative.length(); k++) {
                    // Ids keep the answer's order, and duplicates are added again.
                    item.relativeTagIds.add(relative.optString(k));
                }
                section.items.add(item);
            }
            sections.add(section);
        }
        if (callbacks != null) {
            callbacks.handleEvent(this, sections);
        }
    }
}
