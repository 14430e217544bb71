/*
 * Checked exception that keeps the ApiException behind a failed bookings request. Its message is
 * built once from that error's text when the exception is constructed.
 */
package com.albelix.v2.mybookings.data;

import kotlin.text.StringsKt;

import app.network.ApiException;

public final class MyBookingsRequestException extends java.lang.Exception {
    public static final int $stable = 8;
    /**
     * May be null; buildMessage then uses the fallback text, and the getter returns null.
     */
    private final ApiException responseError;

    public MyBookingsRequestException(ApiException apiException) {
        super(buildMessage(apiException));
        this.responseError = apiException;
    }

    public final ApiException getResponseError() {
        return this.responseError;
    }

    // Joins the trimmed error and description with a newline, or falls back to a generic message.
    private static String buildMessage(ApiException apiException) {
        // A null exception counts as one whose error and description are both null.
        String error = apiException != null ? apiException.getError() : null;
        String trim = error != null ? StringsKt.trim(error).toString() : null;
        String str = trim == null ? "" : trim;
        String description = apiException != null ? apiException.getDescription() : null;
        String str2 = description != null ? StringsKt.trim(description).toString() : null;
        String str3 = str2 == null ? "" : str2;
        StringBuilder sb = new StringBuilder();
        if (str.length() > 0) {
            sb.append(str);
        }
        if (str3.length() > 0) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(str3);
        }
        // Examples: error " E1 " with a null description gives "E1"; "E1" with "bad id" gives
        // "E1\nbad id"; values that are only spaces trim to empty and give the fallback.
        if (sb.length() == 0) {
            sb.append("My bookings request failed");
        }
        return sb.toString();
    }
}
