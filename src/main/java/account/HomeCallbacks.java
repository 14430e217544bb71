/*
 * Adapts one GymActivityHolder to several callback interfaces, with kind choosing the behaviour
 * where methods differ. Request results and failures are posted to the UI thread as runnables that
 * carry this object. Navigation, deep links, alerts and loading state are forwarded to the
 * holder's activity returned by f().
 */
package account;

import app.core.ApiRequest;
import app.core.RequestCallbacks;
import app.network.ApiException;
import app.network.BaseRequest;
import app.network.RequestContext;
import app.sync.ApiResultTask;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.albelix.home.MainActivity;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.HomeNavigator;
import com.albelix.utils.PermissionGrant;
import com.albelix.utils.TaskRunnable;
import com.albelix.videoPlayer.CallbackRunnable;

public final class HomeCallbacks implements HomeNavigator, RequestCallbacks, RequestContext {
  public final int kind;
  public final GymActivityHolder host;
  /** host under the name CallbackRunnable reads. */
  public final GymActivityHolder fragment;

  public HomeCallbacks(GymActivityHolder host, int kind) {
    this.kind = kind;
    this.host = host;
    this.fragment = host;
  }

  private void clearState() {
  }

  private void refresh() {
  }

  private void logMessage(String p0) {
  }

  private void logError(String p0) {
  }

  @Override
  public void onSuccess(BaseRequest request, Object result) {
    // The result is passed on as is; ActionRunnable with code 2 handles it on the UI thread.
    ThreadUtils.runOnUiThread(new ActionRunnable(2, this, result));
  }

  @Override
  public void onMessage(String p0) {
    switch (kind) {
    }
  }

  @Override
  public void onNavigate(PermissionGrant p0) {
    // Kind 0 reloads the holder directly on the calling thread; any other kind posts a
    // TaskRunnable with code 15 to the UI thread.
    switch (kind) {
      case 0:
        host.reload();
        break;
      default:
        ThreadUtils.runOnUiThread(new TaskRunnable(this, 15));
        break;
    }
  }

  @Override
  public void handleEvent(ApiRequest p0, Object p1) {
    // The cast requires p1 to be UserData; any other type throws ClassCastException before
    // anything is posted.
    UserData res = (UserData) p1;
    ThreadUtils.runOnUiThread(
        new CallbackRunnable(27, this, res)
    );
  }

  @Override
  public void openDeepLink(String p0) {
    // Both kinds build a DeepLinkInfo marked as a licence check; kind 0 casts the activity to
    // MainActivity and others to BaseActivity, so the activity must be of that class or the cast
    // fails.
    switch (kind) {
      case 0:
        DeepLinkInfo deepLinkInfo = new DeepLinkInfo(p0);
        deepLinkInfo.isLicenceCheck = true;
        ((MainActivity) host.f()).openDeepLink(deepLinkInfo, null);
        break;
      default:
        DeepLinkInfo deepLinkInfo2 = new DeepLinkInfo(p0);
        deepLinkInfo2.isLicenceCheck = true;
        ((BaseActivity) host.f()).openDeepLink(deepLinkInfo2, null);
        break;
    }
  }

  @Override
  public void showAlert(String p0, String p1) {
    switch (kind) {
      case 0:
        ((MainActivity) host.f()).showAlert(p0, p1, null);
        break;
      default:
        ((BaseActivity) host.f()).showAlert(p0, p1, null);
        break;
    }
  }

  @Override
  public void onFailure(BaseRequest request, ApiException error) {
    ThreadUtils.runOnUiThread(new ApiResultTask(this, error, request, 3));
  }

  @Override
  public void setLoading(boolean isLoading) {
    // Every kind casts the activity to MainActivity here, so setLoading needs a MainActivity
    // whatever the kind.
    switch (kind) {
      case 0:
        if (isLoading) {
          ((MainActivity) this.host.f()).showLoading();
          break;
        } else {
          ((MainActivity) this.host.f()).hideLoading();
          break;
        }
      default:
        if (isLoading) {
          ((MainActivity) this.host.f()).showLoading();
          break;
        } else {
          ((MainActivity) this.host.f()).hideLoading();
          break;
        }
    }
  }

  @Override
  public void handleResult(ApiRequest p0, ApiException p1) {
    // Failure side of handleEvent: the exception goes to the UI thread with code 28 instead of 27.
    ThreadUtils.runOnUiThread(
        new CallbackRunnable(28, this, p1)
    );
  }

  @Override
  public void onClose() {
    switch (this.kind) {
      case 0:

    }
  }
}
