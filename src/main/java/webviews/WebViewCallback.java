package webviews;

import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.videoPlayer.CallbackRunnable;

import app.core.ApiRequest;
import app.core.RequestCallbacks;
import app.network.ApiException;
import app.network.BaseRequest;
import app.network.RequestContext;

/**
 * Request callbacks for ActivityWebView. caseId 0 loads the member profile whose token the page
 * uses; caseId 1 loads the identity provider of the web module. Results are handed to the UI
 * thread through CallbackRunnable: the profile to case 6 and its failure to case 7, the provider
 * to case 10 and its failure to case 11. As a RequestContext (the app-config request that reads
 * the provider) it hands the outcome to the same two methods.
 */
public final class WebViewCallback implements RequestCallbacks, RequestContext {
    public final int caseId;

    public final ActivityWebView activity;

    public WebViewCallback(ActivityWebView activity, int caseId) {
        this.caseId = caseId;
        this.activity = activity;
    }

    @Override
    public final void handleEvent(ApiRequest request, Object obj) {
        switch (this.caseId) {
            case 0:
                this.activity.runOnUiThread(new CallbackRunnable(6, this, obj));
                return;
            default:
                this.activity.runOnUiThread(new CallbackRunnable(10, this, obj));
                return;
        }
    }

    @Override
    public final void handleResult(ApiRequest request, ApiException e) {
        switch (this.caseId) {
            case 0:
                this.activity.runOnUiThread(new CallbackRunnable(7, this, e));
                return;
            default:
                this.activity.runOnUiThread(new CallbackRunnable(11, this, e));
                return;
        }
    }

    @Override
    public final void onRequestSuccess(BaseRequest request, Object result) {
        handleEvent(request, result);
    }

    @Override
    public final void onRequestFailure(BaseRequest request, ApiException error) {
        handleResult(request, error);
    }
}
