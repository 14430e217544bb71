package com.albelix.utils;

import android.util.Log;

import app.core.ApiRequest;
import app.network.ApiException;

import com.albelix.module.Module;

import org.json.JSONArray;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects the fields of one analytics event and sends it. The field setters take the value first
 * and the key second, except addProperty, addExtra, putData, putNumber and setArray, which take the key
 * first. There is no analytics service: a sent event is written to the log.
 */
public class EventBuilder {

    private static final String TAG = "EventBuilder";

    private final Map<String, Object> params = new LinkedHashMap<>();

    /** The module the event belongs to; its id is added when the event is built. */
    public Module module;

    /** A critical event is logged as a warning. */
    public Boolean critical = Boolean.FALSE;

    private boolean built;
    private boolean sent;

    public EventBuilder() {
    }

    // Fields. All spellings store the value under the key.

    public EventBuilder put(Object value, String key) {
        this.params.put(key, value);
        return this;
    }

    public EventBuilder add(Object value, String key) {
        return put(value, key);
    }

    public EventBuilder set(Object value, String key) {
        return put(value, key);
    }

    public EventBuilder addParam(Object value, String key) {
        return put(value, key);
    }

    public EventBuilder putParam(Object value, String key) {
        return put(value, key);
    }

    public EventBuilder putString(Object value, String key) {
        return put(value, key);
    }

    public EventBuilder putValue(Object value, String key) {
        return put(value, key);
    }

    public EventBuilder addValue(Object value, String key) {
        return put(value, key);
    }

    public EventBuilder putAttribute(Object value, String key) {
        return put(value, key);
    }

    public EventBuilder setAttribute(Object value, String key) {
        return put(value, key);
    }



    public EventBuilder putInfo(Object value, String key) {
        return put(value, key);
    }

    public EventBuilder addRequestInfo(Object value, String key) {
        return put(value, key);
    }


    public EventBuilder putField(Object value, String key) {
        return put(value, key);
    }

    public EventBuilder setField(Object value, String key) {
        return put(value, key);
    }

    public EventBuilder setEventType(Object value, String key) {
        return put(value, key);
    }

    /** Stores the value only when there is one. */
    public EventBuilder putOptional(Object value, String key) {
        if (value != null) {
            put(value, key);
        }
        return this;
    }

    // Key-first spellings.

    public EventBuilder addProperty(String key, Object value) {
        return put(value, key);
    }

    public EventBuilder addExtra(String key, Object value) {
        return put(value, key);
    }

    public EventBuilder putData(String key, Object value) {
        return put(value, key);
    }

    public EventBuilder putNumber(String key, Object value) {
        return put(value, key);
    }

    public EventBuilder setArray(String key, JSONArray values) {
        return put(values, key);
    }

    public EventBuilder setSource(SourceInfo source) {
        if (source != null) {
            put(source.getSourceType(), "sourceTypeId");
            put(source.getSourceValue(), "sourceValue");
        }
        return this;
    }

    // Request: url and duration, and whether it succeeded. A null request adds nothing.

    public EventBuilder setRequest(ApiRequest request, boolean success) {
        if (request != null) {
            put(request.url, "url");
            put(request.duration, "duration");
        }
        put(success, "success");
        if (success) {
            put(200, "httpStatus");
        }
        return this;
    }

    public EventBuilder request(ApiRequest request, boolean success) {
        return setRequest(request, success);
    }

    public EventBuilder addRequest(ApiRequest request, boolean success) {
        return setRequest(request, success);
    }

    public EventBuilder addMyFitRequest(app.myfit.MyFitRequest request, boolean success) {
        return setRequest((ApiRequest) request, success);
    }

    public EventBuilder attachRequest(ApiRequest request, boolean success) {
        return setRequest(request, success);
    }

    public EventBuilder withRequest(ApiRequest request, boolean success) {
        return setRequest(request, success);
    }

    // Error: what the exception carries. A null exception adds nothing.

    public EventBuilder setError(ApiException error) {
        if (error == null) {
            return this;
        }
        put(Boolean.FALSE, "success");
        put(error.getCode(), "errorCode");
        put(error.getError(), "error");
        put(error.getDescription(), "errorDescription");
        put(error.getServerSideErrorCode(), "serverErrorCode");
        put(error.getHttpStatusCode(), "httpStatus");
        return this;
    }

    public EventBuilder addError(ApiException error) {
        return setError(error);
    }

    public EventBuilder withError(ApiException error) {
        return setError(error);
    }

    public EventBuilder putError(ApiException error) {
        return setError(error);
    }

    public EventBuilder setException(ApiException error) {
        return setError(error);
    }

    /** What the member was told: the resolution's title and message. A null one adds nothing. */
    public EventBuilder setErrorResolution(errors.ErrorResolution resolution) {
        if (resolution == null) {
            return this;
        }
        put(Boolean.FALSE, "success");
        put(resolution.getTitle(), "errorTitle");
        put(resolution.getMessage(), "errorMessage");
        return this;
    }

    // Build: adds the fields every event carries (time, module). Sending builds first.

    public EventBuilder build() {
        if (!this.params.containsKey("timestamp")) {
            put(System.currentTimeMillis(), "timestamp");
        }
        if (this.module != null && !this.params.containsKey("moduleId")) {
            put(this.module.getId(), "moduleId");
        }
        this.built = true;
        return this;
    }

    public EventBuilder finish() {
        return build();
    }

    public EventBuilder prepare() {
        return build();
    }

    public EventBuilder record() {
        return build();
    }

    public EventBuilder addCommonFields() {
        return build();
    }

    public EventBuilder addCommonParams() {
        return build();
    }

    public EventBuilder addContext() {
        return build();
    }

    public EventBuilder addDefaults() {
        return build();
    }

    public EventBuilder addDefaultProperties() {
        return build();
    }

    // Send: logs the event. An event is sent once; a second call does nothing.

    public void send() {
        if (this.sent) {
            return;
        }
        if (!this.built) {
            build();
        }
        this.sent = true;
        Map<String, Object> event = new LinkedHashMap<>(this.params);
        int priority = Boolean.TRUE.equals(this.critical) ? Log.WARN : Log.INFO;
        Log.println(priority, TAG, String.valueOf(event));
    }

    public void flush() {
        send();
    }

    public void log() {
        send();
    }

    public void complete() {
        send();
    }

    public void buildAndSend() {
        build();
        send();
    }

    /** Clears the builder so it can collect a new event. */
    public void recycle() {
        this.params.clear();
        this.module = null;
        this.critical = Boolean.FALSE;
        this.built = false;
        this.sent = false;
    }

    public void release() {
        recycle();
    }
}
