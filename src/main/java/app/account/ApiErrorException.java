/*
 * Checked exception that carries an ApiException, using its description as the message and
 * returning the original through getApiError.
 */
package app.account;

import app.network.ApiException;

public final class ApiErrorException extends Exception {
    public static final int $stable = 8;
    private final ApiException apiError;

    public ApiErrorException(ApiException apiException) {
        // A null ApiException gives a null message instead of throwing.
        super(apiException != null ? apiException.getDescription() : null);
        this.apiError = apiException;
    }

    public final ApiException getApiError() {
        return this.apiError;
    }
}
