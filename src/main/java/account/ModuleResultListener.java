/*
 * Receives the outcome of a request made for a GymActivityHolder and moves its handling onto the
 * UI thread. Kind 0 expects a MemberProfile and any other kind a Module, and each kind sends
 * success and failure to its own runnable and code.
 */
package account;

import app.network.ApiException;
import app.network.BaseRequest;
import app.network.RequestContext;
import app.sync.ApiResultTask;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.albelix.module.Module;
import com.albelix.videoPlayer.CallbackRunnable;

import profile.MemberProfile;

public final class ModuleResultListener implements RequestContext {
  public final int kind;
  public final GymActivityHolder host;
  /** host under the name CallbackRunnable reads. */
  public final GymActivityHolder fragment;

  public ModuleResultListener(GymActivityHolder host, int kind) {
    this.kind = kind;
    this.host = host;
    this.fragment = host;
  }

  @Override
  public final void onSuccess(BaseRequest request, Object profile) {
    switch (this.kind) {
      case 0:
        // The cast ties the result type to the kind; a result of another type throws
        // ClassCastException here, before anything is posted.
        MemberProfile p = (MemberProfile) profile;
        ThreadUtils.runOnUiThread(
            new CallbackRunnable(29, this, p)
        );
        break;
      default:
        Module result = (Module) profile;
        ThreadUtils.runOnUiThread(new ActionRunnable(3, this, result));
        break;
    }
  }

  @Override
  public final void onFailure(BaseRequest request, ApiException exception) {
    // Kind 0 failures go to ApiResultTask with code 2, other kinds to ActionRunnable with code 4.
    switch (this.kind) {
      case 0:
        ThreadUtils.runOnUiThread(new ApiResultTask(this, exception, request, 2));
        break;
      default:
        ThreadUtils.runOnUiThread(new ActionRunnable(4, this, exception));
        break;
    }
  }
}
