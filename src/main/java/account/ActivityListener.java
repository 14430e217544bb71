package account;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;

import app.network.ApiException;
import app.network.BaseRequest;
import app.network.RequestContext;
import info.ProfileInfo;

/**
 * Profile-info and provider-token loads of a GymActivityHolder: profile info goes to
 * ActionRunnable 5, a token to 10, a failure to 11. Built on an AccountsFragment with kind 2 it is
 * the follow-up posted after an account deletion: the accounts list loads again.
 */
public final class ActivityListener implements RequestContext, Runnable {
    public final GymActivityHolder host;
    public final AccountsFragment fragment;
    public final int kind;

    public ActivityListener(GymActivityHolder host) {
        this.host = host;
        this.fragment = null;
        this.kind = 0;
    }

    public ActivityListener(AccountsFragment fragment, int kind) {
        this.host = null;
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onSuccess(BaseRequest request, Object result) {
        ThreadUtils.runOnUiThread(new ActionRunnable(result instanceof ProfileInfo ? 5 : 10, this, result));
    }

    @Override
    public void onFailure(BaseRequest request, ApiException error) {
        ThreadUtils.runOnUiThread(new ActionRunnable(11, this, error));
    }

    @Override
    public void run() {
        if (kind == 2) {
            fragment.reloadData();
        }
    }
}
