package app.events;

import app.network.BaseRequest;
import app.network.RequestContext;

/**
 * A provider (GS) request whose outcome is also logged as an analytics event: besides the url,
 * duration, method and payload every request has, it carries how it authenticated and when the
 * provider token it used expires (epoch seconds), which go into the event.
 */
public class EventSource extends BaseRequest {
    public String authType;
    public Long tokenExpiry;
    /** The provider API version the request used, logged as "apiVer". */
    public String apiVersion;

    public EventSource(String url, RequestContext requestContext) {
        super(url, requestContext);
    }

    /** Sends the request. */
    public void start() {
        execute();
    }
}
