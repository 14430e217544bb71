package app.network;

import java.io.IOException;

import org.json.JSONObject;

import okhttp3.Response;

import app.club.AppSession;
import app.core.ApiRequest;
import app.legend.TokenRefreshRequest;
import profile.MemberProfile;
import users.UserRepository;

/**
 * A request that reports to a RequestContext. prepareRequest adds the default parameters and sends
 * the call (subclasses may hold it back, e.g. until a token is fresh, and call it again later).
 * Parameters go as form fields or in the query unless bodyMode is set to 1. A failed call goes to
 * onRequestFailure, which fills getException(); subclasses pass it on.
 */
public class BaseRequest extends ApiRequest implements api.ApiResponse {
    public RequestContext requestContext;
    public RequestContext listener;
    /**
     * The numbered method (0 GET, 1 POST, ...), as some subclasses name it; method wins when set.
     */
    public int requestMethod = GET;
    public String apiCode;
    /** What the caller attached to the request for its answer (a module request: the deep link to open). */
    public Object data;
    /** Set once a refused member token was renewed for this call, so a second refusal is reported. */
    public boolean tokenRefreshed;

    public BaseRequest(String url, RequestContext requestContext) {
        super(url, null);
        this.requestContext = requestContext;
        this.listener = requestContext;
        this.bodyMode = 0;
    }

    @Override
    public String getEndpointCode() {
        String code = super.getEndpointCode();
        return code != null ? code : this.apiCode;
    }

    @Override
    public String resolveMethod() {
        if (this.httpMethod != null && this.httpMethod.length() > 0) {
            return super.resolveMethod();
        }
        return methodName(this.method != GET ? this.method : this.requestMethod);
    }

    public ApiException getException() {
        return getApiException();
    }

    public ApiException getError() {
        return getApiException();
    }

    /**
     * Parameters every call of this kind carries; added by prepareRequest just before sending.
     */
    public void addDefaultParams() {
    }

    public void addNumberParam(long value, String name) {
        addParam(name, value);
    }

    public void addBooleanParam(String name, boolean value) {
        addParam(name, value);
    }

    public void addValue(Object value, String name) {
        addParam(name, value);
    }

    public void addTypedValue(Object value, String name) {
        addParam(name, value);
    }

    @Override
    public void execute() {
        prepareRequest();
    }

    @Override
    public void prepareRequest() {
        // The defaults go in first, as if added when the request was made; what the caller added
        // comes on top (a kind whose defaults clear the payload clears only the defaults).
        JSONObject given = this.payload;
        this.payload = null;
        addDefaultParams();
        if (given != null) {
            for (java.util.Iterator<String> keys = given.keys(); keys.hasNext(); ) {
                String key = keys.next();
                addParam(key, given.opt(key));
            }
        }
        configure();
        addHeaders();
        MemberProfile member = legendMember();
        if (member != null && !(this instanceof AuthenticatedRequest)) {
            this.headers.put("Authorization", "Bearer " + member.getToken());
        }
        perform();
    }

    /**
     * The member signed in with the Legend provider of providerId (LegendLoginActivity stores it
     * with providerType "legend" and a refresh token), whose token the call carries, or null.
     */
    public MemberProfile legendMember() {
        MemberProfile member = this.providerId != null ? UserRepository.getUserByProviderId(this.providerId) : null;
        return member != null && "legend".equals(member.getProviderType()) && member.getRefreshToken() != null ? member : null;
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        RequestContext context = this.requestContext != null ? this.requestContext : this.listener;
        if (context != null) {
            context.onSuccessResponse(this, response);
        }
    }

    @Override
    public void handleErrorResponse(ApiException e) {
        RequestContext context = this.requestContext != null ? this.requestContext : this.listener;
        if (context != null) {
            context.onErrorResponse(this, e);
        }
    }

    @Override
    protected void fail(IOException exception, Response response) {
        onRequestFailure(exception, response);
    }

    @Override
    public void failWith(Response response) {
        onRequestFailure(null, response);
    }

    /**
     * Fills getException() from the failure (exception, or the answer when one came) and reports
     * it through handleErrorResponse.
     */
    public void onRequestFailure(IOException exception, Response response) {
        fillException(exception, response);
        // An AuthenticatedRequest reports the failure itself once it has seen the code (1007: a
        // token refresh), so it is not reported twice.
        if (this instanceof AuthenticatedRequest) {
            return;
        }
        // A Legend member's refused token is renewed once (TokenRefreshRequest, CallbackAdapter 20),
        // which sends this call again; a refused renewal reaches this call's callbacks.
        MemberProfile member = legendMember();
        RequestContext context = this.requestContext != null ? this.requestContext : this.listener;
        if (getApiException().getCode() == ApiException.AUTHENTICATION_ERROR && member != null && context != null
                && !this.tokenRefreshed && !(this instanceof AuthenticatedRequest)) {
            this.tokenRefreshed = true;
            getApiException().setCode(0);
            TokenRefreshRequest refresh = new TokenRefreshRequest(AppSession.getInstance().getBaseUrl() + "/token/refresh",
                    this.providerId, this, context);
            refresh.addValue(member.getRefreshToken(), "refreshToken");
            refresh.execute();
            return;
        }
        handleErrorResponse(getApiException());
    }
}
