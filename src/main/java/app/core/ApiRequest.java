package app.core;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.club.AppSession;
import app.network.ApiException;

/**
 * One HTTP call, sent asynchronously with OkHttp. The answer comes back on the main thread:
 * a 2xx JSON body goes to handleSuccessResponse, anything else fills the request's ApiException
 * and goes to handleErrorResponse, which hands it to the callbacks.
 * <p>
 * The URL is url when a caller set it, else the session's base URL joined with getPath(). The
 * method is httpMethod when set, else the numbered method (0 GET, 1 POST, 2 PUT, 3 DELETE,
 * 7 PATCH). Parameters travel in the query for GET and DELETE, else in the body: JSON when
 * bodyMode is 1, form fields otherwise. A body text set by the caller is sent as it is.
 */
public class ApiRequest implements app.requests.TrackedRequest, app.legend.LegendRequest, app.myfit.MyFitRequest {
    public static final int GET = 0;
    public static final int POST = 1;
    public static final int PUT = 2;
    public static final int DELETE = 3;
    public static final int PATCH = 7;

    /**
     * Shared by every request; the timeouts are those of the app's signed client.
     */
    public static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(29, TimeUnit.SECONDS)
            .build();

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RequestCallbacks callbacks;
    public Object tag;
    public RequestPriority priority;

    public String url;
    public String httpMethod;
    public int method = GET;
    public String body;
    /**
     * 1: parameters go as a JSON body; 0: as form fields (or in the query for GET and DELETE).
     */
    public int bodyMode = 1;
    /**
     * The body parameters added with addParam; null until the first one.
     */
    public JSONObject payload;
    public String responseKey = "data";

    // The endpoint code (MFA1001...) under the names callers give it; the first one set counts.
    public String requestCode;
    public String code;
    public String endpointCode;

    public String providerId;
    public Object cachedData;
    public Integer listType;

    // Filled in by the call: the code and the request id, under the names callers read them by.
    public String identityPrefix;
    public String identitySuffix;
    public String endpoint;
    public String requestName;
    public String requestId;

    public long startMillis;
    public long elapsedMillis;
    public long duration;
    public String responseText;

    public final Map<String, String> headers = new LinkedHashMap<>();
    public final List<String[]> queryParams = new ArrayList<>();
    public final Map<String, String> pathParams = new LinkedHashMap<>();

    private ApiException apiException;

    public ApiRequest(RequestCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public ApiRequest(String url, RequestCallbacks callbacks) {
        this.url = url;
        this.callbacks = callbacks;
    }

    /**
     * The path under the base URL, used when url is not set.
     */
    public String getPath() {
        return "";
    }

    public String getOperationCode() {
        return this.requestCode;
    }

    public void setOperationCode(String operationCode) {
        this.requestCode = operationCode;
    }

    /**
     * The endpoint code under whichever name it was set.
     */
    public String getEndpointCode() {
        if (this.requestCode != null) {
            return this.requestCode;
        }
        if (this.code != null) {
            return this.code;
        }
        return this.endpointCode;
    }

    public String getResponseBody() {
        return this.responseText;
    }

    // Hooks run by execute() before the call goes out, in this order.

    public void prepareRequest() {
    }

    public void configure() {
    }

    public void addHeaders() {
    }

    public void addHeader(String name, String value) {
        if (name != null && value != null) {
            this.headers.put(name, value);
        }
    }

    public void addParam(String key, String value) {
        putParam(key, value);
    }

    public void addParam(String key, Object value) {
        putParam(key, value);
    }

    public void addJsonParam(String key, JSONObject value) {
        putParam(key, value);
    }

    public void putJson(String key, JSONObject value) {
        putParam(key, value);
    }

    public void putString(String key, String value) {
        putParam(key, value);
    }

    public void putParam(String key, Object value) {
        if (key == null) {
            return;
        }
        if (this.payload == null) {
            this.payload = new JSONObject();
        }
        try {
            this.payload.put(key, value == null ? JSONObject.NULL : value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null value is left out.
     */
    public void addQueryParam(Object value, String name) {
        if (value != null && name != null) {
            this.queryParams.add(new String[]{name, String.valueOf(value)});
        }
    }

    /**
     * Fills "{name}" in the path, or adds the value as the next path segment when the path has no
     * such place.
     */
    public void setPathParam(Object value, String name) {
        if (value != null && name != null) {
            this.pathParams.put(name, String.valueOf(value));
        }
    }

    public ApiException getApiException() {
        if (this.apiException == null) {
            this.apiException = new ApiException();
        }
        return this.apiException;
    }

    public ApiException createException() {
        return getApiException();
    }

    public void execute() {
        prepareRequest();
        configure();
        addHeaders();
        perform();
    }

    public void send() {
        execute();
    }

    /**
     * The JSON of a 2xx answer. Subclasses read it and tell their callbacks themselves, calling
     * this first; a plain ApiRequest has nothing to read, so it hands the JSON on as it came.
     */
    public void handleSuccessResponse(JSONObject response) {
        if (getClass() == ApiRequest.class && this.callbacks != null) {
            this.callbacks.handleEvent(this, response);
        }
    }

    public void handleErrorResponse(ApiException e) {
        if (this.callbacks != null) {
            this.callbacks.handleResult(this, e);
        }
    }

    /**
     * Fills the request's ApiException from the failed answer (null when none came) and reports
     * it through handleErrorResponse.
     */
    public void failWith(Response response) {
        fillException(null, response);
        handleErrorResponse(getApiException());
    }

    /**
     * Called when the call failed; a BaseRequest routes this to onRequestFailure.
     */
    protected void fail(IOException exception, Response response) {
        fillException(exception, response);
        handleErrorResponse(getApiException());
    }

    public String resolveMethod() {
        if (this.httpMethod != null && this.httpMethod.length() > 0) {
            return this.httpMethod.toUpperCase(java.util.Locale.ROOT);
        }
        return methodName(this.method);
    }

    public static String methodName(int method) {
        switch (method) {
            case POST:
                return "POST";
            case PUT:
                return "PUT";
            case DELETE:
                return "DELETE";
            case PATCH:
                return "PATCH";
            default:
                return "GET";
        }
    }

    public String resolveUrl() {
        String target = this.url;
        if (target == null || target.length() == 0) {
            String base = AppSession.getInstance().getBaseUrl();
            target = joinUrl(base, getPath());
        }
        for (Map.Entry<String, String> entry : this.pathParams.entrySet()) {
            String placeholder = "{" + entry.getKey() + "}";
            if (target.contains(placeholder)) {
                target = target.replace(placeholder, entry.getValue());
            } else {
                target = joinUrl(target, entry.getValue());
            }
        }
        return target;
    }

    public static String joinUrl(String base, String path) {
        if (base == null) {
            base = "";
        }
        if (path == null || path.length() == 0) {
            return base;
        }
        if (base.endsWith("/") && path.startsWith("/")) {
            return base + path.substring(1);
        }
        if (base.endsWith("/") || path.startsWith("/")) {
            return base + path;
        }
        return base + "/" + path;
    }

    /**
     * Builds the call from the fields and sends it; the answer is handled on the main thread.
     */
    public void perform() {
        String methodName = resolveMethod();
        boolean inQuery = methodName.equals("GET") || methodName.equals("DELETE") || methodName.equals("HEAD");

        HttpUrl parsed = HttpUrl.parse(resolveUrl());
        if (parsed == null) {
            getApiException().setCode(ApiException.MF_REQUEST_NETWORK_NOT_REACHABLE);
            mainHandler.post(() -> fail(null, null));
            return;
        }
        HttpUrl.Builder urlBuilder = parsed.newBuilder();
        for (String[] pair : this.queryParams) {
            urlBuilder.addQueryParameter(pair[0], pair[1]);
        }
        if (inQuery && this.payload != null) {
            Iterator<String> keys = this.payload.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = this.payload.opt(key);
                if (value != null && value != JSONObject.NULL) {
                    urlBuilder.addQueryParameter(key, String.valueOf(value));
                }
            }
        }
        HttpUrl httpUrl = urlBuilder.build();
        this.url = httpUrl.toString();

        if (this.providerId != null && !this.headers.containsKey("providerId")) {
            this.headers.put("providerId", this.providerId);
        }

        RequestBody requestBody = null;
        if (!inQuery) {
            String contentType = this.headers.get("Content-Type");
            if (this.body != null) {
                MediaType mediaType = MediaType.parse(contentType != null ? contentType : "application/json; charset=utf-8");
                requestBody = RequestBody.create(this.body, mediaType);
            } else if (this.bodyMode == 1) {
                this.body = this.payload != null ? this.payload.toString() : "{}";
                MediaType mediaType = MediaType.parse(contentType != null ? contentType : "application/json; charset=utf-8");
                requestBody = RequestBody.create(this.body, mediaType);
            } else {
                FormBody.Builder form = new FormBody.Builder();
                if (this.payload != null) {
                    Iterator<String> keys = this.payload.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        Object value = this.payload.opt(key);
                        if (value != null && value != JSONObject.NULL) {
                            form.add(key, String.valueOf(value));
                        }
                    }
                }
                requestBody = form.build();
                this.body = this.payload != null ? this.payload.toString() : null;
            }
        } else if (this.body == null && this.payload != null) {
            this.body = this.payload.toString();
        }

        Request.Builder builder = new Request.Builder().url(httpUrl);
        for (Map.Entry<String, String> entry : this.headers.entrySet()) {
            // OkHttp takes the content type from the body.
            if (requestBody != null && entry.getKey().equalsIgnoreCase("Content-Type")) {
                continue;
            }
            builder.header(entry.getKey(), entry.getValue());
        }
        builder.method(methodName, requestBody);

        // The prefix of the error tag (SplashActivity.formatErrorCode): the request's code, else its path.
        String code = getEndpointCode();
        this.identityPrefix = code != null ? code : getPath() != null ? getPath() : "";
        this.endpoint = this.identityPrefix;
        this.startMillis = System.currentTimeMillis();

        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                long elapsed = System.currentTimeMillis() - startMillis;
                mainHandler.post(() -> {
                    setElapsed(elapsed);
                    fail(e, null);
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                long elapsed = System.currentTimeMillis() - startMillis;
                String text = null;
                IOException readError = null;
                try (ResponseBody responseBody = response.body()) {
                    text = responseBody != null ? responseBody.string() : "";
                } catch (IOException e) {
                    readError = e;
                }
                final String bodyText = text;
                final IOException failure = readError;
                mainHandler.post(() -> {
                    setElapsed(elapsed);
                    handleResponse(response, bodyText, failure);
                });
            }
        });
    }

    private void setElapsed(long elapsed) {
        this.elapsedMillis = elapsed;
        this.duration = elapsed;
    }

    private void setRequestId(String id) {
        this.requestId = id;
        this.identitySuffix = id;
        this.requestName = id;
    }

    /**
     * Runs on the main thread. A 2xx body that is no JSON object (an array, a number) is handed on
     * wrapped under responseKey; an empty one as an empty object.
     */
    protected void handleResponse(Response response, String text, IOException readError) {
        setRequestId(response.header("requestid", "requestid"));
        getApiException().setHttpStatusCode(response.code());
        this.responseText = text;
        if (readError != null) {
            fail(readError, response);
            return;
        }
        if (!response.isSuccessful()) {
            fail(null, response);
            return;
        }
        JSONObject json;
        String trimmed = text == null ? "" : text.trim();
        try {
            if (trimmed.length() == 0) {
                json = new JSONObject();
            } else if (trimmed.startsWith("{")) {
                json = new JSONObject(trimmed);
            } else {
                json = new JSONObject();
                json.put(this.responseKey != null ? this.responseKey : "data",
                        new org.json.JSONTokener(trimmed).nextValue());
            }
        } catch (JSONException e) {
            getApiException().setCode(ApiException.MF_RESPONSE_UNKNOWN_ERROR);
            fail(null, response);
            return;
        }
        handleSuccessResponse(json);
    }

    /**
     * Sets code, title, description and the answer's status and body on the request's
     * ApiException. A code already set (e.g. by a parse failure) is kept.
     */
    public void fillException(IOException exception, Response response) {
        ApiException e = getApiException();
        if (response == null) {
            if (e.getCode() == 0) {
                if (exception instanceof UnknownHostException) {
                    e.setCode(ApiException.MF_REQUEST_NO_NETWORK);
                } else if (exception instanceof SocketTimeoutException) {
                    e.setCode(ApiException.MF_REQUEST_TIME_OUT);
                } else if (exception instanceof SSLHandshakeException) {
                    e.setCode(ApiException.SSL_HANDSHAKE_EXCEPTION);
                } else if (exception instanceof ConnectException) {
                    e.setCode(ApiException.MF_REQUEST_NETWORK_NOT_REACHABLE);
                } else {
                    e.setCode(ApiException.MF_REQUEST_NETWORK_NOT_REACHABLE);
                }
            }
            return;
        }
        int status = response.code();
        e.setHttpStatusCode(status);
        e.setResponseBody(this.responseText);
        if (e.getCode() == 0) {
            if (status == 401) {
                e.setCode(ApiException.AUTHENTICATION_ERROR);
            } else if (status == 403) {
                e.setCode(ApiException.PRIVATE_API_ACCESS_DENIED);
            } else if (status == 404) {
                e.setCode(ApiException.API_404);
            } else if (status == 400) {
                e.setCode(ApiException.API_400);
            } else if (status >= 500) {
                e.setCode(ApiException.SERVER_SIDE_ERROR);
            } else {
                e.setCode(ApiException.MF_RESPONSE_UNKNOWN_ERROR);
            }
        }
        readErrorBody(e, this.responseText);
    }

    /**
     * Takes title, description, the server's error code and the request id from a JSON error
     * body; other bodies leave the code-based texts.
     */
    public void readErrorBody(ApiException e, String text) {
        if (text == null || !text.trim().startsWith("{")) {
            return;
        }
        try {
            JSONObject json = new JSONObject(text.trim());
            String title = firstText(json, "title", "error");
            if (title != null) {
                e.setError(title);
            }
            String description = firstText(json, "error_description", "description", "message", "errorMessage");
            if (description != null) {
                e.setDescription(description);
            }
            String serverCode = firstText(json, "errorCode", "code");
            if (serverCode != null) {
                e.setServerSideErrorCode(serverCode);
            }
            String id = firstText(json, "requestId");
            if (id != null) {
                setRequestId(id);
            }
        } catch (JSONException ignored) {
        }
    }

    private static String firstText(JSONObject json, String... keys) {
        for (String key : keys) {
            Object value = json.opt(key);
            if (value instanceof String || value instanceof Number) {
                String text = String.valueOf(value).trim();
                if (text.length() > 0) {
                    return text;
                }
            }
        }
        return null;
    }
}
