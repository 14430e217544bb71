package eslogin;

import com.albelix.esWeb.ESLoginActivity;

import account.ActionRunnable;
import app.network.ApiException;
import app.network.BaseRequest;
import app.network.RequestContext;

/**
 * Hears the reset-password link request of the ES login screen: the answered request goes to
 * ActionRunnable 26, which opens its url in a web page; a failure hides the progress and shows the
 * error.
 */
public final class LoginHolder implements RequestContext {
    public final ESLoginActivity host;

    public LoginHolder(ESLoginActivity host) {
        this.host = host;
    }

    @Override
    public void onSuccess(BaseRequest request, Object result) {
        host.runOnUiThread(new ActionRunnable(26, this, request));
    }

    @Override
    public void onFailure(BaseRequest request, ApiException error) {
        host.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                host.dismissProgress();
                host.showMessage(error.getTitle(), error.getDescription(), null);
            }
        });
    }
}
