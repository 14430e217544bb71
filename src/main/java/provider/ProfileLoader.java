package provider;

import com.albelix.accessControl.AccessControlProfileHandler;
import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;

import account.ActionRunnable;
import app.network.ApiException;
import app.network.BaseRequest;
import app.network.RequestContext;

/**
 * Provider profile load of the provider account screen. On success ActionRunnable kind (19 for a
 * Legend profile, 20 for a BL profile) marks the profile loaded and hands the stored user to
 * callback, or, with no callback, opens the content. A failure shows in the screen's flash
 * message.
 */
public final class ProfileLoader implements RequestContext {
    public final AccountFragment fragment;
    public final AccessControlProfileHandler callback;
    public final int kind;

    public ProfileLoader(AccountFragment fragment, AccessControlProfileHandler callback, int kind) {
        this.fragment = fragment;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onSuccess(BaseRequest request, Object result) {
        ThreadUtils.runOnUiThread(new ActionRunnable(kind, this, request));
    }

    @Override
    public void onFailure(BaseRequest request, ApiException error) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fragment.hideProgress();
                fragment.flashMessage.setTitleText(error.getTitle());
                fragment.flashMessage.setSubTitleText(error.getDescription());
                fragment.flashMessage.show();
            }
        });
    }
}
