/*
 * Dialog button listener whose action code picks one of four behaviours: recording an app-rating
 * event, opening the app's store page, closing a web view with a result, or requesting an
 * agreement by id. The meaning of data and extra depends on the code, and each branch casts them.
 * The constructor used must therefore match the action, or a ClassCastException follows.
 */
package com.albelix.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.albelix.agreements.MFAgreementsListActivity;
import com.albelix.myfitapplib.ActivityWebView;

import app.club.AppSession;
import app.tasks.MultiModeWebViewClient;

public final class DialogActionListener implements DialogInterface.OnClickListener {

    public final int action;
    public final Object data;
    public final Object extra;

    /**
     * This form takes extra as a String, which fits action 0, action 2 and the default branch.
     */
    public DialogActionListener(int action, Object data, String extra) {
        this.action = action;
        this.data = data;
        this.extra = extra;
    }

    @Override
    final public void onClick(DialogInterface dialog, int which) {

        switch (action) {
            case 0: {
                AppSession.getInstance().recordAppRatingEvent((String) extra, ((Integer) data).toString());
                // Resets the per-event counter to 0 under a key built from both values. For
                // example, extra "login" and data 3 give
                // "ShowedAppRatingControllerForEvent-login-3".
                AppSession.getInstance().getEditor().putInt(("ShowedAppRatingControllerForEvent-" + (String) extra + "-" + ((Integer) data).toString()), 0);
                AppSession.getInstance().getEditor().commit();
                break;
            }
            case 1: {
                // Here extra is a BaseActivity, so this action needs the constructor whose first
                // parameter is Object.
                BaseActivity baseActivity = (BaseActivity) extra;
                // The prompt is marked as shown and committed before the store is opened, so it
                // stays recorded even if opening fails below.
                AppSession.getInstance().getEditor().putBoolean(("ShowedAppRatingController-" + ((Integer) data).toString()), true);
                AppSession.getInstance().getEditor().commit();
                try {
                    PackageInfo pi = baseActivity.getApplicationContext().getPackageManager()
                            .getPackageInfo(baseActivity.getPackageName(), 0);
                    baseActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + pi.packageName)));
                } catch (PackageManager.NameNotFoundException | ActivityNotFoundException e) {
                    // A missing package record, or no app able to handle the market URI, is only
                    // logged.
                    e.printStackTrace();
                }
                break;
            }
            case 2: {
                String result = (String) extra;
                MultiModeWebViewClient clientForWebView = (MultiModeWebViewClient) data;

                // Mapping null to "" avoids the NullPointerException that a switch on a null
                // String throws. Any other value, including "", leaves the web view open.
                switch (result != null ? result : "") {
                    // Only Success reports RESULT_OK before finishing; Failed and Cancelled finish
                    // without setting a result.
                    case "Success":
                        ((ActivityWebView)clientForWebView.owner).setResult(Activity.RESULT_OK);
                        ((ActivityWebView)clientForWebView.owner).finish();
                        break;

                    case "Failed":
                        ((ActivityWebView)clientForWebView.owner).finish();
                        break;

                    case "Cancelled":
                        ((ActivityWebView)clientForWebView.owner).finish();
                        break;
                }
                break;
            }

            default: {
                MFAgreementsListActivity activity = (MFAgreementsListActivity) data;

                String agreementId = (String) extra;
                activity.showProgress();
                MfEndpointRequest request = new MfEndpointRequest(new io.realm.f_2(4,
                        activity, agreementId), 5, false);
                // The running flag is set before execute, so it is already true when the request
                // starts.
                activity.isRequestRunning = true;

                request.addParam("agreementId", agreementId);
                request.execute();
                break;
            }
        }
    }

    public DialogActionListener(Object extra, Integer data, int action) {
        this.action = action;
        this.extra = extra;
        this.data = data;
    }
}
