package app.profile;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;

import app.network.ApiException;
import app.network.BaseRequest;
import app.network.RequestContext;
import app.sync.ApiResultTask;

/**
 * Failure side of a provider-profile load of the profile screen: kind 9 a Legend profile
 * (ApiResultTask 9), kind 10 a BL profile (ApiResultTask 10). With a cachedProfile the failure is
 * only logged.
 */
public final class ProfileCallbacks implements RequestContext {
    public final ProfilePresenter presenter;
    public final Object cachedProfile;
    public final int kind;

    public ProfileCallbacks(ProfilePresenter presenter, Object cachedProfile, int kind) {
        this.presenter = presenter;
        this.cachedProfile = cachedProfile;
        this.kind = kind;
    }

    @Override
    public void onFailure(BaseRequest request, ApiException error) {
        // ApiResultTask 9 takes the request first, 10 the error first.
        ThreadUtils.runOnUiThread(kind == 9
                ? new ApiResultTask(this, request, error, 9)
                : new ApiResultTask(this, error, request, 10));
    }
}
