package api;

import com.albelix.utils.AppSyncClientProvider;

/**
 * The app's signed API client. It is built from the Cognito credentials, so when those are
 * released (another member signs in) reset drops the client and the next use builds a new one.
 */
public final class ApiClient {
    private static final ApiClient INSTANCE = new ApiClient();

    private ApiClient() {
    }

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    public static synchronized void reset() {
        AppSyncClientProvider.client = null;
    }
}
