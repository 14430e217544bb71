package app.bradalor.api;

import app.bradalor.model.ContentItem;
import app.bradalor.model.WidgetBlock;
import app.core.RequestCallbacks;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * GET of one BradaLor list. The list type picks the path and what the callbacks get:
 * SCREEN a library screen by screenKey (its widgets as an ArrayList of WidgetBlock rows; the
 * answer's filterConfigId and list counts are kept on the request), WIDGET one widget by id (the
 * WidgetBlock), and COMPLETED, FAVOURITES, SEARCH a page of videos (an ArrayList of ContentItem).
 */
public class BradaLorListRequest extends BradaLorCounts {
    public static final int SCREEN = 0;
    public static final int WIDGET = 1;
    public static final int COMPLETED = 2;
    public static final int FAVOURITES = 3;
    public static final int SEARCH = 4;

    public final int type;
    public String screenKey;
    public String widgetId;
    public boolean includeContent;
    public boolean includeMedia;
    public boolean includeTags;
    /** The filter configuration of the screen, from the answer. */
    public String filterConfigId;

    public BradaLorListRequest(RequestCallbacks callbacks, int type) {
        super(callbacks);
        this.type = type;
        this.httpMethod = type == SEARCH ? "POST" : "GET";
        this.method = type == SEARCH ? POST : GET;
    }

    /** A library screen request. */
    public BradaLorListRequest(RequestCallbacks callbacks) {
        this(callbacks, SCREEN);
    }

    @Override
    public String getPath() {
        switch (type) {
            case SCREEN: return "bradalor/" + screenKey;
            case WIDGET: return "bradalor/widget/" + widgetId;
            case COMPLETED: return "completed-videos";
            case FAVOURITES: return "favorite-videos";
            default: return "bradalor/search";
        }
    }

    @Override
    public void prepareRequest() {
        if (type == SCREEN) {
            addParam("includeContent", includeContent);
            addParam("includeMedia", includeMedia);
            addParam("includeTags", includeTags);
        }
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        JSONObject data = response.optJSONObject(responseKey);
        if (data == null) {
            data = new JSONObject();
        }
        Object result;
        switch (type) {
            case SCREEN: {
                filterConfigId = data.optString("filterConfigId", null);
                readCounts(data);
                ArrayList<Object> rows = new ArrayList<>();
                JSONArray widgets = data.optJSONArray("widgets");
                for (int i = 0; widgets != null && i < widgets.length(); i++) {
                    JSONObject widget = widgets.optJSONObject(i);
                    if (widget != null) {
                        rows.add(new WidgetBlock(widget));
                    }
                }
                result = rows;
                break;
            }
            case WIDGET:
                result = new WidgetBlock(data);
                break;
            default: {
                ArrayList<Object> items = new ArrayList<>();
                JSONArray content = data.optJSONArray("content");
                for (int i = 0; content != null && i < content.length(); i++) {
                    JSONObject item = content.optJSONObject(i);
                    if (item != null) {
                        items.add(new ContentItem(item));
                    }
                }
                result = items;
                break;
            }
        }
        if (callbacks != null) {
            callbacks.handleEvent(this, result);
        }
    }
}
