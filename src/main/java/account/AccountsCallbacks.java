package account;

import app.network.ApiException;
import app.network.BaseRequest;
import app.network.RequestContext;
import app.sync.ApiResultTask;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;

import profile.MemberProfile;

/**
 * Member-profile token load for the accounts list, the AccountsFragment counterpart of
 * HomeCallbacks: the token refreshes the list; a failure goes to ApiResultTask 7, whose retry
 * (DispatchHandler 4) shows the spinner and calls reloadData.
 */
public final class AccountsCallbacks implements RequestContext {
  public final AccountsFragment fragment;

  public AccountsCallbacks(AccountsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onSuccess(BaseRequest request, Object result) {
    MemberProfile profile = (MemberProfile) result;
    ThreadUtils.runOnUiThread(() -> {
      fragment.token = profile.getToken();
      fragment.refresh();
    });
  }

  @Override
  public void onFailure(BaseRequest request, ApiException error) {
    ThreadUtils.runOnUiThread(new ApiResultTask(this, error, request, 7));
  }
}
