/*
 * Receives network request results for a BaseActivity and moves each one onto the activity's UI
 * thread as a runnable tagged with an action code. Success results are cast to Module and errors
 * are passed on as ApiException. Event results are first saved as subscribed clubs, and then a
 * refresh task is posted.
 */
package com.albelix.utils;

import java.util.ArrayList;

import com.albelix.mfClass.DispatchRunnable;
import com.albelix.mfClass.MfActionRunnable;
import com.albelix.module.Module;

import app.core.ApiRequest;
import app.core.RequestCallbacks;
import app.network.ApiException;
import app.network.BaseRequest;
import app.network.RequestContext;

public final class ActivityRequestCallbacks implements RequestContext, RequestCallbacks {

    public final BaseActivity activity;

    public ActivityRequestCallbacks(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestSuccess(BaseRequest request, Object result) {
        Module module = (Module) result;
        activity.runOnUiThread(new MfActionRunnable(this, module, request, 16));
    }

    @Override
    public void onRequestError(BaseRequest request, ApiException exception) {
        activity.runOnUiThread(new DispatchRunnable(19, this, exception));
    }

    @Override
    public void handleEvent(ApiRequest request, Object result) {
        // The result must be an ArrayList or the cast throws. Saving happens on the calling
        // thread, before the UI task is queued.
        PushSettings.saveSubscribedClubs((ArrayList) result, true);
        activity.runOnUiThread(new TaskRunnable(this, 1));
    }

    @Override
    public void handleResult(ApiRequest request, ApiException error) {
        activity.runOnUiThread(new DispatchRunnable(21, this, error));
    }
}
