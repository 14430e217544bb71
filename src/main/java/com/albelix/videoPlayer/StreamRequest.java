package com.albelix.videoPlayer;

import app.core.ApiRequest;
import app.core.RequestCallbacks;

import org.json.JSONObject;

/**
 * GET of one stream by id. The callbacks get the Stream read from the answer's "data" object, or
 * null when the answer has none.
 */
public class StreamRequest extends ApiRequest {
    public final String streamId;

    public StreamRequest(String streamId, RequestCallbacks callbacks) {
        super(callbacks);
        this.streamId = streamId;
        this.method = GET;
    }

    @Override
    public String getPath() {
        return "streams/" + streamId;
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        JSONObject data = response.optJSONObject(responseKey);
        Stream stream = data != null ? new Stream(data) : null;
        if (callbacks != null) {
            callbacks.handleEvent(this, stream);
        }
    }
}
