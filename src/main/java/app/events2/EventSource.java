package app.events2;

import java.util.Date;

import app.core.ApiRequestCallbacks;
import app.network.RequestContext;

import com.albelix.utils.DateUtils;
import com.albelix.utils.EventBuilder;

/**
 * A provider (GS) token request that also reports to the caller's callbacks and logs its outcome
 * as an analytics event (dispatch3.CallbackDispatcher's default branches: success is handed to
 * the source before the event is built; on failure the callbacks hear of it first).
 */
public class EventSource extends app.events.EventSource {
    public ApiRequestCallbacks callbacks;

    public EventSource(String url, RequestContext requestContext, ApiRequestCallbacks callbacks) {
        super(url, requestContext);
        this.callbacks = callbacks;
    }

    /** Hands the answered request to the callbacks (the request itself is the result). */
    public void handleSuccess() {
        if (callbacks != null) {
            callbacks.onResultReceived(this, this);
        }
    }

    /** The event with the request's url, duration and token details. */
    public EventBuilder createEvent(EventSource request) {
        EventBuilder builder = new EventBuilder();
        if (request != null) {
            builder.put(request.url, "url");
            builder.put(request.duration, "duration");
            builder.add(request.authType, "authType");
            if (request.tokenExpiry != null) {
                builder.add(DateUtils.format(new Date(request.tokenExpiry.longValue() * 1000L)), "tokenExpiry");
            }
        }
        return builder;
    }
}
