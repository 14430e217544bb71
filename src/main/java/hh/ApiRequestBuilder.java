package hh;

import app.bradalor.model.TagItem;
import app.core.ApiRequest;
import app.core.RequestCallbacks;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds and sends a GET for one BradaLor article. kind 2: a tag's detail (the article id is the
 * tag), handed to the callbacks as a TagItem. addParam takes the value first and the key second.
 */
public final class ApiRequestBuilder {
    public static final int TAG_DETAIL = 2;

    public final RequestCallbacks callbacks;
    public final int kind;
    public String articleId;
    private final Map<String, Object> params = new LinkedHashMap<>();

    public ApiRequestBuilder(RequestCallbacks callbacks, int kind) {
        this.callbacks = callbacks;
        this.kind = kind;
    }

    public void addParam(Object value, String key) {
        params.put(key, value);
    }

    public void send() {
        ApiRequest request = new ApiRequest(callbacks) {
            @Override
            public String getPath() {
                return "bradalor/tag/" + articleId;
            }

            @Override
            public void handleSuccessResponse(JSONObject response) {
                super.handleSuccessResponse(response);
                JSONObject data = response.optJSONObject(responseKey);
                if (callbacks != null) {
                    callbacks.handleEvent(this, new TagItem(data == null ? new JSONObject() : data));
                }
            }
        };
        request.method = ApiRequest.GET;
        for (Map.Entry<String, Object> param : params.entrySet()) {
            request.putParam(param.getKey(), param.getValue());
        }
        request.send();
    }
}
