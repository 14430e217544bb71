package account;

import com.albelix.module.Module;
import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;

import app.network.ApiException;
import app.network.BaseRequest;
import app.network.RequestContext;

/**
 * Token and module loads of a GymActivityHolder: a member profile brings the token (ActionRunnable
 * 9), a module replaces the screen's module (13), a failure shows with a retry (14).
 */
public final class ActivityCallbacks implements RequestContext {
    public final GymActivityHolder host;

    public ActivityCallbacks(GymActivityHolder host) {
        this.host = host;
    }

    @Override
    public void onSuccess(BaseRequest request, Object result) {
        ThreadUtils.runOnUiThread(new ActionRunnable(result instanceof Module ? 13 : 9, this, result));
    }

    @Override
    public void onFailure(BaseRequest request, ApiException error) {
        ThreadUtils.runOnUiThread(new ActionRunnable(14, this, error));
    }
}
