package com.albelix.utils;

import android.os.Handler;
import android.os.Looper;

import app.network.ApiException;

/**
 * Answers the logout at an external provider (auth.ProviderLogoutRequest): on the main thread
 * (utils.TaskRunnable kind 4) the provider's stored user is removed and callback is told.
 */
public final class ProviderLogoutTask implements ResultCallback {

    /** Told once the provider's user is gone. */
    public interface Callback {
        void onComplete();
    }

    public final String providerId;
    public final Callback callback;

    public ProviderLogoutTask(String providerId, Callback callback) {
        this.providerId = providerId;
        this.callback = callback;
    }

    @Override
    public void onResult(Boolean success, ApiException exception) {
        new Handler(Looper.getMainLooper()).post(new TaskRunnable(this, 4));
    }
}
