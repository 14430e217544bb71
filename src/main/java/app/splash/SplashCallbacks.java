/*
 * One callback object for several splash-screen requests and the licence check, answering through
 * three interfaces. Network outcomes arrive through onResult, onFailure, handleEvent and
 * handleResult, and each is posted to the UI thread as a numbered runnable, by type where a method
 * switches on it. The licence callbacks set the licence flag and rerun startup checks, open deep
 * links, or show an error through the activity. onLoading shows or hides the activity's progress
 * indicator.
 */
package app.splash;

import android.app.Activity;

import model.Club;
import app.core.ApiRequest;
import app.core.RequestCallbacks;
import app.network.ApiException;
import app.network.BaseRequest;
import app.network.RequestContext;
import app.bradalor.ui.ActionRunnable;
import app.bradalor.ui.CallbackTask;
import app.bradalor.ui.BradaLorRunnable;

import com.albelix.splash.DeepLinkInfo;
import com.albelix.splash.SplashActivity;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.LicenceCheckCallback;
import com.albelix.utils.PermissionGrant;
import com.albelix.utils.SourceInfo;

import java.util.ArrayList;

import org.json.JSONObject;

public final class SplashCallbacks implements RequestContext, RequestCallbacks, LicenceCheckCallback {

    // Selects which request this instance answers for
    public final int type;
    public final SplashActivity activity;

    public SplashCallbacks(SplashActivity splashActivity, int type) {
        this.type = type;
        this.activity = splashActivity;
    }

    @Override
    public void onResult(BaseRequest baseRequest, Object obj) {
        // Type 0 expects a JSONObject, type 2 an ArrayList and any other type a Club; a different
        // object fails the cast before anything is posted.
        switch (this.type) {
            case 0:
                JSONObject response = (JSONObject) obj;
                this.activity.runOnUiThread(new BradaLorRunnable(this, 21));
                return;
            case 2:
                ArrayList list = (ArrayList) obj;
                this.activity.runOnUiThread(new ActionRunnable(22, this, list));
                return;
            default:
                Club club = (Club) obj;
                this.activity.runOnUiThread(new BradaLorRunnable(this, 28));
                return;
        }
    }

    @Override
    public void onWarning(String str) {
    }

    @Override
    public void onPermissionGranted(PermissionGrant permissionGrant) {
        SplashActivity splashActivity = this.activity;
        // The flag is set before the checks rerun, so the rerun already sees the licence as
        // checked.
        splashActivity.licenceChecked = true;
        splashActivity.runStartupChecks();
    }

    @Override
    public void handleEvent(ApiRequest apiRequest, Object obj) {
        // Does not switch on type: every instance expects an ArrayList and posts it with action
        // 21.
        ArrayList list = (ArrayList) obj;
        this.activity.runOnUiThread(new ActionRunnable(21, this, list));
    }

    @Override
    public void onDeepLink(String str) {
        DeepLinkInfo deepLinkInfo = new DeepLinkInfo(str);
        // Marked as coming from the licence check, and the same string is passed again inside
        // SourceInfo with source 8.
        deepLinkInfo.isLicenceCheck = true;
        this.activity.openDeepLink(deepLinkInfo, new SourceInfo(8, str));
    }

    @Override
    public void openWebPage(String str, String str2) {
        SplashActivity.showError(this.activity, str, str2);
    }

    @Override
    public void onFailure(BaseRequest baseRequest, ApiException apiException) {
        SplashActivity splashActivity = this.activity;
        switch (this.type) {
            case 0:
                // Only type 0 passes the exception on; type 2 posts a runnable without it, and
                // other types also pass the request.
                splashActivity.runOnUiThread(new ActionRunnable(20, this, apiException));
                return;
            case 2:
                splashActivity.runOnUiThread(new BradaLorRunnable(this, 26));
                return;
            default:
                splashActivity.runOnUiThread(new CallbackTask(this, apiException, baseRequest, 11));
                return;
        }
    }

    @Override
    public void onLoading(boolean loading) {
        BaseActivity baseActivity = this.activity;
        if (loading) {
            baseActivity.showProgress();
            return;
        }
        baseActivity.hideProgress();
    }

    @Override
    public void handleResult(ApiRequest apiRequest, ApiException apiException) {
        // apiException must be non-null. Code 1005 gets runnable 24, and any other code, including
        // 0, goes to callback task 7 with the exception and request.
        int code = apiException.getCode();
        Activity activity = this.activity;
        if (code == 1005) {
            activity.runOnUiThread(new BradaLorRunnable(this, 24));
            return;
        }
        activity.runOnUiThread(new CallbackTask(this, apiException, apiRequest, 7));
    }

    @Override
    public void onCancel() {
    }
}
