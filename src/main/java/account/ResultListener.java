/*
 * Receives the outcome of a request made for a GymActivityHolder and hands it to the UI thread.
 * Kind 0 expects LocalizedContent and any other kind a TokenResult, and each kind has its own
 * success and failure runnables.
 */
package account;

import app.network.ApiException;
import app.network.BaseRequest;
import app.network.RequestContext;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.albelix.mfClass.ClassRunnable;
import com.albelix.videoPlayer.CallbackRunnable;

import content.LocalizedContent;
import tokens.TokenResult;

public final class ResultListener implements RequestContext {
  public final int kind;
  public final GymActivityHolder host;
  /** host under the name CallbackRunnable reads. */
  public final GymActivityHolder fragment;

  public ResultListener(GymActivityHolder host, int kind) {
    this.kind = kind;
    this.host = host;
    this.fragment = host;
  }

  @Override
  public final void onSuccess(BaseRequest request, Object result) {
    switch (this.kind) {
      case 0:
        // The result must match the kind; a mismatched type throws ClassCastException before
        // posting.
        LocalizedContent content = (LocalizedContent) result;
        ThreadUtils.runOnUiThread(
            new CallbackRunnable(25, this, content)
        );
        break;
      default:
        TokenResult res = (TokenResult) result;
        ThreadUtils.runOnUiThread(new ActionRunnable(0, this, res));
        break;
    }
  }

  @Override
  public final void onFailure(BaseRequest request, ApiException error) {
    // Kind 0 posts a ClassRunnable(3) that receives neither this listener nor the error; other
    // kinds pass the error to ActionRunnable with code 1.
    switch (this.kind) {
      case 0:
        ThreadUtils.runOnUiThread(new ClassRunnable(3));
        break;
      default:
        ThreadUtils.runOnUiThread(new ActionRunnable(1, this, error));
        break;
    }
  }
}
