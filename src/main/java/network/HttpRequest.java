package network;

import app.core.ApiRequest;
import app.core.RequestCallbacks;

/**
 * An ApiRequest whose method callers set by name ("POST"); execute sends it with that method.
 */
public class HttpRequest extends ApiRequest {
    /** The HTTP method by name; null keeps the numbered method. */
    public String method;

    public HttpRequest(RequestCallbacks callbacks) {
        super(callbacks);
    }

    @Override
    public void execute() {
        if (method != null) {
            httpMethod = method;
        }
        super.execute();
    }
}
