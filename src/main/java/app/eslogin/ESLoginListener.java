package app.eslogin;

import com.albelix.esWeb.ESLoginActivity;
import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;

import app.network.ApiException;
import app.network.BaseRequest;
import app.network.RequestContext;
import app.sync.ApiResultTask;

/**
 * Hears the ES provider login: the provider user goes to ApiResultTask 15, which stores it on the
 * activity and links it; a failure hides the spinner and shows the error.
 */
public final class ESLoginListener implements RequestContext {
    public final ESLoginActivity activity;

    public ESLoginListener(ESLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseRequest request, Object user) {
        ThreadUtils.runOnUiThread(new ApiResultTask(this, user, request, 15));
    }

    @Override
    public void onFailure(BaseRequest request, ApiException error) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.hideLoading();
                activity.showMessage(error.getTitle(), error.getDescription(), null);
            }
        });
    }
}
