/*
 * Adapts many listener and request callbacks to one target object. Each callback casts target to
 * the screen, fragment, preference or request it expects and calls into it, mostly by posting a
 * ResultTask, ModuleHolder or RunnableAction with a numeric tag to that activity's UI thread. For
 * notifyResult, dispatchOnUiThread and refreshAfterMessage, the kind chosen at construction picks
 * the target type. The other callbacks assume one fixed type, so calling a callback whose type
 * does not match the target throws ClassCastException. Kind 0 links a token refresh back to the
 * AuthenticatedRequest that started it: a failure goes to that request's RequestContext, and a
 * success runs its prepareRequest again.
 */
package app.network;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.preference.EditTextPreference;

import com.albelix.gsActivity.GSLoginActivity;
import com.albelix.gsActivity.SlotPickerActivity;
import com.albelix.gsActivity.entity.LoginResponse;
import com.albelix.gsClass.GSActivityScheduleList;
import com.albelix.gsClass.GSTopUpCreditsActivity;
import com.albelix.myfitapplib.App;
import com.albelix.qrcodescanner.QRCodeScannActivity;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.FeatureListener;
import com.albelix.utils.FilterListener;
import app.schedule.ListContext;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.LicenceCheckListener;
import com.albelix.utils.PermissionGrant;
import com.albelix.utils.ResultCallback;

import app.club.AppSession;
import app.core.ApiRequest;
import app.core.RequestCallbacks;
import app.dispatch.MyBookingsFragment;
import app.dispatch.ProfileController;
import app.dispatch.ResultTask;
import app.dispatch3.LinkedMembersFragment;
import app.host.DispatchHandler;
import base.BaseNavActivity;
import app.schedule.ListContext;
import app.scan.ScanListener;
import app.requests.ScheduleRequest;
import common.ModuleHolder;
import app.tasks.RunnableAction;
import app.widget.ActionListener;
import app.widget.ContextCallback;
import account.GymActivityHolder;

import java.util.ArrayList;

import org.json.JSONObject;

public final class ActivityCallbacks implements RequestContext, ActionListener, FeatureListener, ContextCallback, RequestCallbacks, ResultCallback, FilterListener, ScanListener, LicenceCheckListener {
    // selects which of the callback behaviours below applies to the target
    public final int kind;
    /**
     * The screen, fragment, preference, request or ResultTask the callbacks act on; it stays null
     * after the no-argument constructor.
     */
    public Object target;
    /** The accounts screen the token, module and retry callbacks act on, when target is one. */
    public GymActivityHolder host;

    /**
     * Leaves target and host null and sets kind to 18, which notifyResult, dispatchOnUiThread and
     * refreshAfterMessage all handle through their fallback branch.
     */
    public ActivityCallbacks() {
        kind = 18;
    }













    private final void handleResult(BaseRequest abstractRequest, ApiException exception) {
    }

    /**
     * When getActivity() returns null, the exception is dropped and not reported.
     */
    @Override
    public void handleResult(ApiRequest apiRequest, ApiException exception) {
        // The ResultTask carries this callback, the exception, the request and tag 7, and it runs
        // on the fragment's activity UI thread.
        Fragment dispatchLinkedMemberFragment = (LinkedMembersFragment) this.target;
                if (dispatchLinkedMemberFragment.getActivity() != null) {
                    dispatchLinkedMemberFragment.getActivity().runOnUiThread(
                            new ResultTask(this, exception, apiRequest, 7));

                }
    }
    @Override
    public void handleEvent(ApiRequest apiRequest, Object data) {
        // Same shape as handleResult: nothing is posted when the fragment has no activity;
        // otherwise a ModuleHolder tagged 12 runs on the UI thread with the request and false.
        Fragment dispatchLinkedMemberFragment = (LinkedMembersFragment) this.target;
                if (dispatchLinkedMemberFragment.getActivity() != null) {
                    dispatchLinkedMemberFragment.getActivity().runOnUiThread(
                            new ModuleHolder(12, this, apiRequest, false));

                }
    }

    @Override
    public void onSelectionChanged(int index) {
    }

    @Override
    public void launchDeepLink(String str) {
        // The raw scanned string becomes a DeepLinkInfo flagged as a licence check before the scan
        // activity handles it, with null as the second argument.
        DeepLinkInfo deepLinkInfo = new DeepLinkInfo(str);
            deepLinkInfo.isLicenceCheck = true;
            ((QRCodeScannActivity) this.target).handleDeepLink(deepLinkInfo,null);

        return;
    }

    @Override
    public void onPermissionResult(PermissionGrant grant) {
        QRCodeScannActivity barcodeScannerActivity = (QRCodeScannActivity) this.target;
        // Auto-start happens at most once: the first result with session entries present sets both
        // processing and autoStarted, while any later result, or one with no entries, clears
        // processing.
        if (!barcodeScannerActivity.autoStarted && !AppSession.getInstance().entries.isEmpty()) {
            barcodeScannerActivity.processing = true;
            barcodeScannerActivity.autoStarted = true;
        } else {
            barcodeScannerActivity.processing = false;
        }
        // Scanning resumes in both branches after the flags are set, so resumeScanning sees the
        // updated processing value.
        barcodeScannerActivity.resumeScanning(barcodeScannerActivity);
    }

    @Override
    public void notifyResult(BaseRequest abstractRequest, ApiException exception) {
        // Failure path, where the kind chooses the target. Kinds not listed, including the default
        // 18, fall through to the top-up credits activity with tag 26, while kind 26 drops the
        // failure.
        switch (this.kind) {
            case 0:
                // Kind 0 is the token refresh started by AuthenticatedRequest.retry: the refresh
                // failure goes to the original request's RequestContext with the refresh's request
                // and exception, or is ignored when that context is null.
                RequestContext requestContext = ((AuthenticatedRequest)this.target).requestContext;
                if (requestContext != null) {
                    requestContext.notifyResult(abstractRequest, exception);
                }
                return;
            // Login failure posts RunnableAction tag 2; the exception itself is not passed along.
            case 3:
                ((GSLoginActivity)this.target).runOnUiThread(new RunnableAction(this, 2));
                return;
            // Slot picker failures post a ResultTask tagged 6 that carries the exception.
            case 5:
                ((SlotPickerActivity)this.target).runOnUiThread(new ResultTask(this, exception, abstractRequest, 6));
                return;
            case 26:
                return;
        }
        ((GSTopUpCreditsActivity)this.target).runOnUiThread(new ResultTask(this, exception, abstractRequest, 26));
    }

    @Override
    public void showMessage(String str, String str2) {
        QRCodeScannActivity barcodeScannerActivity = (QRCodeScannActivity) this.target;
        // processing is cleared before the alert is shown, and the alert gets null as its third
        // argument.
        barcodeScannerActivity.processing = false;

        barcodeScannerActivity.showAlert(str,str2,null);

        return;
    }


    @Override
    public void dispatchOnUiThread(BaseRequest abstractRequest, Object t) {
        // Success path; the kind decides both the target type and the type t is cast to.
        switch (this.kind) {
            default: {
                // The fallback branch, which also covers kind 18, expects t to be an ArrayList and
                // posts it to the top-up credits activity with tag 25.
                ArrayList arrayList = (ArrayList)t;
                ((GSTopUpCreditsActivity)this.target).runOnUiThread(new ResultTask(this, arrayList, abstractRequest, 25));
                return;
            }
            case 3:
                // Kind 3 expects a LoginResponse and posts it as ModuleHolder 3.
                LoginResponse loginResponse = (LoginResponse)t;
                ((GSLoginActivity)this.target).runOnUiThread(new ModuleHolder(3, this, loginResponse, false));
                return;
                case 0:
                    // Kind 0: the token refresh succeeded, so the original request runs
                    // prepareRequest again on the calling thread. That call reads the token from
                    // AppSession again and, if it is still not valid, refreshes again within the
                    // request's retry limit.
                    JSONObject jSONObject = (JSONObject)t;
                    ((AuthenticatedRequest)this.target).prepareRequest();
                    return;

            case 5:
                // Kind 5 expects a ScheduleRequest and posts it to the slot picker as ResultTask
                // 5.
                ScheduleRequest schedule = (ScheduleRequest) t;
                ((SlotPickerActivity)this.target).runOnUiThread(new ResultTask(this, schedule, abstractRequest, 5));
                return;
            // Kind 26 ignores t and posts RunnableAction 23, so its target only needs to be a
            // BaseNavActivity.
            case 26:
                ((BaseNavActivity) this.target).runOnUiThread(new RunnableAction(this, 23));
                return;
                    }
    }

    /** The scan screen's licence check ("scan.open", kind 20): its progress shows the progress dialog. */
    @Override
    public void onProgress(boolean show) {
        setFlashlight(show);
    }

    /** The licence check's link to open goes to the scan screen as a licence-check link. */
    @Override
    public void onOpenUrl(String url) {
        launchDeepLink(url);
    }

    /** The licence check was granted. */
    @Override
    public void onValidated(PermissionGrant grant) {
        onPermissionResult(grant);
    }

    @Override
    public void setFlashlight(boolean turnOn) {
        // Only BaseActivity progress methods are called, but the cast still requires a
        // QRCodeScannActivity target.
        BaseActivity activity = (QRCodeScannActivity) this.target;
        if (turnOn) {
            activity.showProgress();
        } else {
            activity.hideProgress();
        }
    }

    @Override
    public void applyQuery(String str) {
        ProfileController profileFragment = (ProfileController) this.target;
        // The query is stored exactly as given, so an empty string stays empty; applyFilter turns
        // empty into null instead.
        profileFragment.query=str;
        // queryChanged is set on every call, even when str equals the current query.
        profileFragment.queryChanged=true;



        ProfileController.refresh(profileFragment);
    }

    @Override
    public void onMessage(String str) {
    }

    @Override
    public void applyFilter(String str) {
        ProfileController profileFragment = (ProfileController) this.target;
        // TextUtils.isEmpty is true for both null and "", so both clear the filter: "" gives query
        // null, while "yoga" gives "yoga".
        if(TextUtils.isEmpty(str)) {
            profileFragment.query=null;
        } else { profileFragment.query=str;}

        profileFragment.queryChanged=true;



        ProfileController.refresh(profileFragment);
    }


    @Override
    public void refreshSchedule() {
        GSActivityScheduleList activityScheduleList = (GSActivityScheduleList) this.target;

        activityScheduleList.reload();
    }

    @Override
    public void refreshAfterMessage(FlashMessage viewerMessage) {
        // Retry after a flash message; here target is a ResultTask, and its owner is the callback
        // object that posted it, cast according to kind.
        switch (this.kind) {
            default: {
                // Fallback branch: the owner is a ListContext, and its schedule list shows the
                // swipe spinner, reloads, then switches its loader on.
                GSActivityScheduleList collectionPasswordDialogFragment = ((ListContext)((ResultTask)this.target).owner).activity;
                collectionPasswordDialogFragment.swipeRefresh.setRefreshing(true);
                collectionPasswordDialogFragment.reload();
                collectionPasswordDialogFragment.loader.setLoading(true);
                return;
            }
            case 4:
                // Kind 4: the owner is a DispatchHandler whose target is the bookings fragment.
                DispatchHandler userManager = (DispatchHandler) ((ResultTask)this.target).owner;
                // Any exception from hiding the error view, starting the spinner or loading
                // bookings is swallowed, and the loader below is still switched on.
                try {
                    ((MyBookingsFragment) userManager.target).errorView.hide();
                    ((MyBookingsFragment) userManager.target).swipeRefresh.setRefreshing(true);
                    ((MyBookingsFragment) userManager.target).loadBookings();
                } catch (Exception exException) {
                }
                ((MyBookingsFragment) userManager.target).loader.setLoading(true);
                return;
            case 25:
                // Retry on the GS schedule list's error (ResultTask 21): the list loads again.
                ((ListContext) ((ResultTask) this.target).owner).activity.reload();
        }
    }









    @Override
    public void onCreate(Bundle bundle) {
    }


    @Override
    public void onResult(Boolean bool, ApiException exception) {
        ApiRequest request = (ApiRequest) this.target;
        // false marks the request's own stored exception as a failed forced logout with code 1013
        // (FORCE_LOGOUT); in both branches that stored exception, not the parameter, goes to
        // handleErrorResponse.
        if (!bool.booleanValue()) {
            request.getApiException().isForceLogoutFailed = true;
            request.getApiException().setCode(1013);
            request.handleErrorResponse(request.getApiException());
            return;
        }
        // true reports the request's stored exception unchanged.
        request.handleErrorResponse(request.getApiException());
    }



    @Override
    public void saveAppId(Object o) {
        // null is ignored; any other object is stored as its toString value.
        if(o != null) {
            o.toString();
            String appId = o.toString();
            // Mode 0 is Context.MODE_PRIVATE.
            SharedPreferences.Editor editor = App.instance.getSharedPreferences("com.myfitapp.config", 0).edit();
            editor.putString("SHARED_PREFERENCE_APP_ID", appId);
            // commit writes the preference synchronously before the EditTextPreference shows the
            // same text.
            editor.commit();
            ((EditTextPreference) this.target).setText(o.toString());
        }
    }

    @Override
    public void onDetach() {
    }

    public ActivityCallbacks(Object target, int kind) {
        this.kind = kind;
        this.target = target;
        // host is set only when target is a GymActivityHolder and stays null otherwise.
        if (target instanceof GymActivityHolder) {
            this.host = (GymActivityHolder) target;
        }
    }
}
