package account;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;

import app.network.ApiException;
import app.sync.ApiResultTask;

/**
 * Outcome of a logout from the accounts list: ApiResultTask 8 redraws the list and, on success,
 * clears the web session and confirms; on failure it shows the error.
 */
public final class LogoutCallbacks {
    public final AccountsFragment fragment;

    public LogoutCallbacks(AccountsFragment fragment) {
        this.fragment = fragment;
    }

    public void onLogout(boolean loggedOut, ApiException error) {
        ThreadUtils.runOnUiThread(new ApiResultTask(this, Boolean.valueOf(loggedOut), error, 8));
    }
}
