package app.gsbooking;

import app.club.AppSession;
import app.events.EventSource;
import app.network.RequestContext;

/**
 * Fetches a fresh provider token for the member's GS payment. The context hears success through
 * onPaymentUpdate and failure through onTokenFailure (MultiTypeAdapter).
 */
public class GSPaymentTokenRequest extends EventSource {
    /** No caller or stub shows the token path; it sits beside /api/gettopups. */
    public static final String PATH = "/api/token";

    public GSPaymentTokenRequest(RequestContext requestContext, String providerId) {
        super(AppSession.getInstance().getBaseUrl() + PATH, requestContext);
        this.method = POST;
        this.bodyMode = 1;
        this.providerId = providerId;
    }
}
