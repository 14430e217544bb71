package androidx.compose.runtime;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.club.AppSession;
import app.core.ApiRequest;

import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.EventBuilder;
import com.albelix.utils.EventType;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

/**
 * The app's own small helpers that the shrinker moved out of their callers into this class
 * (it is not part of Compose): remote-config flags, analytics event fields, string joins,
 * view inflation and resuming a continuation with an error.
 */
public final class q2_2 {

    private q2_2() {
    }

    /** Reads a remote-config flag that the app keeps in its preferences. */
    public static boolean A(String key, boolean defaultValue) {
        return AppSession.getInstance().getPreferences().getBoolean(key, defaultValue);
    }

    /** Sets the event type from the analytics event and the source id. */
    public static void u(AnalyticsEvent event, EventBuilder builder, String typeKey, String sourceKey, Object sourceId) {
        builder.put(event.getValue(), typeKey);
        builder.put(sourceId, sourceKey);
    }

    public static void u(EventType event, EventBuilder builder, String typeKey, String sourceKey, Object sourceId) {
        builder.put(event.getValue(), typeKey);
        builder.put(sourceId, sourceKey);
    }

    /** Puts the success flag and the HTTP status, then sends the event. */
    public static void v(EventBuilder builder, String successKey, Boolean success, int httpStatus, String statusKey) {
        builder.put(success, successKey);
        builder.put(httpStatus, statusKey);
        builder.send();
    }

    /** Puts one value, then sends the event. */
    public static void w(EventBuilder builder, String key, Object value) {
        builder.put(value, key);
        builder.send();
    }

    /** Puts the request's url and duration and the success flag, then sends the event. */
    public static void x(EventBuilder builder, ApiRequest request, boolean success) {
        builder.put(request.url, "url");
        builder.put(request.duration, "duration");
        builder.put(success, "success");
        builder.send();
    }

    /** The same for a MyFit request. */
    public static void x(EventBuilder builder, app.myfit.MyFitRequest request, boolean success) {
        x(builder, (ApiRequest) request, success);
    }

    @SuppressWarnings("unchecked")
    /** Resumes the continuation with a RuntimeException carrying the message. */
    public static void y(String message, Continuation<?> continuation) {
        ((Continuation<Object>) continuation).resumeWith(ResultKt.createFailure(new RuntimeException(message)));
    }

    public static String D(String a, String b) {
        return a + b;
    }

    public static String l(String a, String b, String c) {
        return a + b + c;
    }

    public static StringBuilder p(String a, String b) {
        return new StringBuilder(a).append(b);
    }

    public static View f(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attachToRoot);
    }
}
