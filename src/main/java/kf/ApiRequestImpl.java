package kf;

import app.bradalor.model.ContentItem;
import app.core.ApiRequest;
import app.core.RequestCallbacks;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A page of BradaLor videos; the callbacks get an ArrayList of ContentItem. kind 4: the member's
 * recently viewed videos (GET, pageNo); 0: the videos for the tags a TagListActivity has selected
 * (POST, one array of tag ids per tag group).
 */
public class ApiRequestImpl extends ApiRequest {
    public static final int TAG_ITEMS = 0;
    public static final int RECENTLY_VIEWED = 4;

    public final int kind;

    public ApiRequestImpl(RequestCallbacks callbacks, int kind) {
        super(callbacks);
        this.kind = kind;
        this.method = kind == RECENTLY_VIEWED ? GET : POST;
    }

    public ApiRequestImpl(RequestCallbacks callbacks) {
        this(callbacks, TAG_ITEMS);
    }

    @Override
    public String getPath() {
        return kind == RECENTLY_VIEWED ? "recently-viewed-videos" : "bradalor/search";
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        JSONObject data = response.optJSONObject(responseKey);
        ArrayList<Object> items = new ArrayList<>();
        JSONArray content = data == null ? null : data.optJSONArray("content");
        for (int i = 0; content != null && i < content.length(); i++) {
            JSONObject item = content.optJSONObject(i);
            if (item != null) {
                items.add(new ContentItem(item));
            }
        }
        if (callbacks != null) {
            callbacks.handleEvent(this, items);
        }
    }
}
