package com.albelix.utils;

import android.os.Handler;
import android.os.Looper;

import app.core.ApiRequest;
import app.core.RequestCallbacks;
import app.network.ApiException;

import com.albelix.mfClass.MfActionRunnable;

import org.json.JSONObject;

import users.UserRepository;

/**
 * Callback of the dispatcher's licence check (MFA1004): the grant and a failure are handed to the
 * UI thread as MfActionRunnable 18 and 19. scanType is the gate scan type the check was sent with
 * (read for "gate.open" events). Given to a provider logout, scanType holds the provider id whose
 * stored user the finished logout removes.
 */
public class LicenceCallback implements RequestCallbacks, ResultCallback {

    public final ActionDispatcher dispatcher;
    public final String scanType;

    public LicenceCallback(ActionDispatcher dispatcher, String scanType) {
        this.dispatcher = dispatcher;
        this.scanType = scanType;
    }

    @Override
    public void handleEvent(ApiRequest request, Object result) {
        Object grant = result instanceof JSONObject ? new PermissionGrant((JSONObject) result) : result;
        new Handler(Looper.getMainLooper()).post(new MfActionRunnable(this, request, grant, 18));
    }

    @Override
    public void handleResult(ApiRequest request, ApiException error) {
        new Handler(Looper.getMainLooper()).post(new MfActionRunnable(this, request, error, 19));
    }

    /** The provider logout ended: on success the provider's stored user goes. */
    @Override
    public void onResult(Boolean success, ApiException exception) {
        if (Boolean.TRUE.equals(success) && this.scanType != null) {
            UserRepository.removeUserByProvider(this.scanType);
        }
    }
}
