package account;

import app.network.ApiException;
import app.network.BaseRequest;
import app.network.RequestContext;
import app.sync.ApiResultTask;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;

import profile.MemberProfile;

/**
 * Token refresh for the accounts list, the AccountsFragment counterpart of ModuleResultListener
 * kind 0: the new token reloads the list, a failure goes to ApiResultTask 6, whose retry
 * (MultiTypeAdapter 7) refreshes the fragment.
 */
public final class AccountsResultListener implements RequestContext {
  public final AccountsFragment fragment;

  public AccountsResultListener(AccountsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onSuccess(BaseRequest request, Object profile) {
    MemberProfile p = (MemberProfile) profile;
    ThreadUtils.runOnUiThread(() -> {
      fragment.token = p.getToken();
      fragment.refresh();
    });
  }

  @Override
  public final void onFailure(BaseRequest request, ApiException error) {
    ThreadUtils.runOnUiThread(new ApiResultTask(this, error, request, 6));
  }
}
