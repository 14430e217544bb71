/*
 * Fetches one event type by id with a GET to eventTypes/<id> carrying the device locale, builds an
 * Event from the response's data object and hands it to the listener. When data is missing or
 * unparsable it fills in a not-found error and reports that instead. eventTypeId must be set
 * before the path is built.
 */
package com.albelix.eventTypeList;

import api.BaseRequest;
import app.network.ApiException;
import app.core.RequestCallbacks;
import com.albelix.myfitapplib.App;
import com.albelix.odysseyhealthclubs.R;

import java.util.Locale;

import org.json.JSONObject;

public final class EventTypeFetchRequest extends BaseRequest {
    public Event event;
    public String eventTypeId;

    public EventTypeFetchRequest(RequestCallbacks listener) {
        super(listener);
    }

    @Override
    public final String getPath() {
        return "eventTypes/" + this.eventTypeId;
    }

    @Override
    public final void prepare() {
        this.method = "GET";
        // Locale.toString gives values such as en_US.
        this.addParam("locale", Locale.getDefault().toString());
    }

    @Override
    public final void handleErrorResponse(ApiException response) {
        // Code 1008 gets the localized not-found title and description; other errors keep their
        // own text.
        if (this.getError().getCode() == 1008) {
            this.getError().setTitle(App.instance.getResources().getString(R.string.NEWS_DETAIL_404_ERROR_TITLE));
            this.getError().setDescription(App.instance.getResources().getString(R.string.NEWS_DETAIL_404_ERROR_DESCRIPTION));
        }

        if(this.listener != null) {
            this.listener.handleResult(this, response);
        }
    }

    @Override
    public final void handleSuccessResponse(JSONObject response) {
        try {
            JSONObject e = response.getJSONObject("data");
            this.event = new Event(e);
            // The config block is optional: a missing object or key is printed and skipped, and
            // the event is still delivered, possibly without base or CSS URL.
            try {
                JSONObject e2 = response.getJSONObject("config");
                if(e2 != null) {
                    this.event.setEventBaseUrl(e2.getString("baseUrl"));
                    this.event.defaultCssUrl = e2.getString("defaultCssUrl");
                }

                e2.toString();
            } catch (Exception e1) {
                e1.printStackTrace();
            }


            if(this.listener != null) {
                this.listener.handleEvent(this, this);
            }


        } catch (Exception e3) {
            // Reached when data is absent or Event rejects it; 1005 marks the parse failure, and
            // if no event was built the check below routes the error to the listener.
            getError().setCode(1005);
            getError().setTitle(App.instance.getResources().getString(R.string.NEWS_DETAIL_404_ERROR_TITLE));
            getError().setDescription(App.instance.getResources().getString(R.string.NEWS_DETAIL_404_ERROR_DESCRIPTION));
        }

        if(this.event == null) {
            this.handleErrorResponse(this.getError());
        }
    }
}
