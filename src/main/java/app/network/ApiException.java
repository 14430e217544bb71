/*
 * Carries an API failure for display and handling: a numeric code, a title held in the error
 * field, a description, the server's own error code, the HTTP status, the response body and a
 * client-side detail text. The code constants name network, response and auth states. getError and
 * getDescription fill an empty title or description from string resources chosen by the code and
 * keep that text. The members at the end only forward to the getters and setters, so both sets of
 * names read and write the same fields.
 */
package app.network;

import com.albelix.myfitapplib.App;
import com.albelix.odysseyhealthclubs.R;

public final class ApiException extends Exception {

    public static final int MF_ERROR_CODE_NULL = 0;
    public static final String SERVER_REQUEST_NOT_CALLED = "SERVER_REQUEST_NOT_CALLED";
    public static final int API_ERR_ACCOUNT_NOT_ACTIVE = 0x4;
    public static final int API_ERR_CLUB_NOT_FOUND = 0x3;
    public static final int API_ERR_CLUB_NOT_ACTIVE = 0x6;
    public static final int API_ERR_CLUB_NO_HOMESCREEN_CONFIGURED = 0x5;
    /**
     * These hex constants equal the decimal codes the switches below use: for example, 0x3ea is
     * 1002, 0x3ee is 1006 and 0x3f1 is 1009.
     */
    public static final int MF_REQUEST_NO_NETWORK = 0x3ea;
    public static final int MF_REQUEST_NETWORK_NOT_REACHABLE = 0x3eb;
    public static final int MF_RESPONSE_UNKNOWN_ERROR = 0x3ec;
    public static final int MF_RESPONSE_NO_DATA_FOUND = 0x3ed;
    public static final int MF_REQUEST_TIME_OUT = 0x3ee;
    public static final int AUTHENTICATION_ERROR = 0x3ef;
    public static final int SERVER_SIDE_ERROR = 0x3f2;
    public static final int API_400 = 0x3f3;
    public static final int API_404 = 0x3f0;
    public static final int SSL_HANDSHAKE_EXCEPTION = 0x3f1;
    public static final int TOKEN_RETRY_COUNT_EXCEEDED = 0x3f4;
    public static final int FORCE_LOGOUT = 0x3f5;
    public static final int PRIVATE_API_ACCESS_DENIED = 0x3f6;
    public static final int MAX_RETRY_COUNT_EXCEEDED = 0x3f7;
    public static int CartUnauthorizedError = 0x3f8;
    /**
     * Starts at MF_ERROR_CODE_NULL, so an exception with no code set matches no switch case and
     * gets the unknown-error texts.
     */
    private int code = 0;
    /**
     * ActivityCallbacks.onResult sets this together with code 1013 when its result is false.
     */
    public Boolean isForceLogoutFailed = false;
    private String serverSideErrorCode;
    private String description;
    private String error;
    private String errorDescriptionClient;
    /**
     * Stays null until setHttpStatusCode is called; the boxed type keeps a missing status distinct
     * from any number.
     */
    private Integer httpStatusCode = null;
    private String responseBody = null;

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Counts an empty string as present, and becomes true once getDescription has filled in a
     * default.
     */
    public boolean hasDescription() {
        return this.description != null;
    }

    public boolean hasError() {
        return this.error != null;
    }

    /**
     * The string is resolved at once, so it is not re-read later from resources.
     */
    public void setDescriptionRes(int resourceId) {
        this.description = App.getAppContext().getString(resourceId);
    }

    public void setErrorRes(int resourceId) {
        this.error = App.instance.getString(resourceId);
    }

    public void setError(String string) {
        this.error = string;
    }

    public int getCode() {
        return this.code;
    }

    public String getDescription() {
        // Null or empty text is replaced by the unknown-error default and then, for known codes,
        // by a specific message. The result is stored, so a later setCode does not change it.
        // Example: code 1006 gives the time-out text, code 1007 keeps the unknown default, and
        // codes 1005 and 1008 share the no-data text.
        if (this.description == null || this.description.length() == 0) {
            this.description = App.getAppContext().getString(R.string.default_unknown_error_message);
            switch (this.code) {
                case 1002:
                    this.description = App.getAppContext().getString(R.string.default_error_description_no_networks);
                    break;
                case 1003:
                    this.description = App.getAppContext().getString(R.string.default_error_description_not_reachable);
                    break;
                case 1004:
                    this.description = App.getAppContext().getString(R.string.default_error_description_unknown);
                    break;
                case 1006:
                    this.description = App.getAppContext().getString(R.string.default_error_description_time_out);
                    break;
                case 1009:
                    this.description = App.getAppContext().getString(R.string.ssl_api_handshake_error_message);
                    break;
                case 1005:
                case 1008:
                    this.description = App.getAppContext().getString(R.string.default_error_description_no_data);
                    break;
            }

        }
        return this.description;
    }

    public void setDescription(String string) {
        this.description = string;
    }

    public boolean isNetworkError() {
        // Only no network (1002), not reachable (1003) and time out (1006) count; SSL handshake
        // (1009) and unknown response (1004) do not.
        return this.code == 1002 || this.code == 1003 || this.code == 1006;
    }

    public String getError() {
        // Same fill-and-store rule as getDescription but with the title strings; afterwards
        // hasError returns true.
        if (this.error == null || this.error.length() == 0) {
            this.error = App.getAppContext().getString(R.string.default_unknown_error_title);
            switch (this.code) {
                case 1002:
                    this.error = App.getAppContext().getString(R.string.default_error_title_no_networks);
                    break;
                case 1003:
                    this.error = App.getAppContext().getString(R.string.default_error_title_not_reachable);
                    break;
                case 1004:
                    this.error = App.getAppContext().getString(R.string.default_error_title_unknown);
                    break;
                case 1006:
                    this.error = App.getAppContext().getString(R.string.default_error_title_time_out);
                    break;
                case 1009:
                    this.error = App.getAppContext().getString(R.string.ssl_api_handshake_error_title);
                    break;
                case 1005:
                case 1008:
                    this.error = App.getAppContext().getString(R.string.default_error_title_no_data);
                    break;
            }
        }
        return this.error;
    }

    public void markTokenRetryCountExceeded() {
        // Code, title and description are left as they are; AuthenticatedRequest.retry sets those
        // separately.
        this.errorDescriptionClient = "Token Retry Count Exceeded";
    }

    public String getErrorDescriptionClient() {
        return this.errorDescriptionClient;
    }

    public void setServerSideErrorCode(String string) {
        this.serverSideErrorCode = string;
    }

    public Integer getHttpStatusCode() {
        return this.httpStatusCode;
    }

    public void setHttpStatusCode(Integer num) {
        this.httpStatusCode = num;
    }

    public String getResponseBody() {
        return this.responseBody;
    }

    public void setResponseBody(String string) {
        this.responseBody = string;
    }

    public String getServerSideErrorCode() {
        return this.serverSideErrorCode;
    }

    // The members below are further names its callers use for the members above.

    public boolean hasTitle() {
        return hasError();
    }

    public String getTitle() {
        return getError();
    }

    public void setTitle(String string) {
        setError(string);
    }

    public String title() {
        return getError();
    }

    public String resolveTitle() {
        return getError();
    }

    public String description() {
        return getDescription();
    }

    public String resolveDescription() {
        return getDescription();
    }

    public int code() {
        return getCode();
    }

    public int getErrorCode() {
        return getCode();
    }

    public void setErrorCode(int code) {
        setCode(code);
    }

    public String userMessage() {
        return getDescription();
    }

    /**
     * Unlike userMessage, which returns the description, this returns the client detail text,
     * which stays null until markTokenRetryCountExceeded is called.
     */
    public String detailMessage() {
        return getErrorDescriptionClient();
    }
}
