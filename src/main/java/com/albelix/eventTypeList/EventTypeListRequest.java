package com.albelix.eventTypeList;

import app.core.ApiRequest;
import app.core.RequestCallbacks;
import com.albelix.odysseyhealthclubs.R;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * GET of the event types (the list under the path EventTypeFetchRequest adds an id to). The
 * module's filters, which narrow the list, go along as the backend configured them. The callbacks get an
 * EventTypeListResponse; a body without a data array is reported as code 1005.
 */
public final class EventTypeListRequest extends ApiRequest {

    public final String filters;

    public EventTypeListRequest(RequestCallbacks callbacks, String filters) {
        super(callbacks);
        this.filters = filters;
    }

    @Override
    public String getPath() {
        return "eventTypes";
    }

    @Override
    public void prepareRequest() {
        this.method = GET;
        addParam("locale", Locale.getDefault().toString());
        if (filters != null) {
            addParam("filters", filters);
        }
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        EventTypeListResponse result;
        try {
            result = new EventTypeListResponse(response);
        } catch (JSONException e) {
            getApiException().setCode(1005);
            getApiException().setErrorRes(R.string.default_error_title_no_data);
            getApiException().setDescriptionRes(R.string.default_error_description_no_data);
            handleErrorResponse(getApiException());
            return;
        }
        if (this.callbacks != null) {
            this.callbacks.handleEvent(this, result);
        }
    }
}
