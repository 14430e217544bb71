package com.albelix.mfClass;

/**
 * Runnables posted to the UI thread, chosen by code. Code 3 is posted when the localized content
 * request fails (account.ResultListener kind 0); the caller hands it nothing to act on, so it
 * only marks that the failure reached the UI thread.
 */
public class ClassRunnable implements Runnable {
    public final int code;

    public ClassRunnable(int code) {
        this.code = code;
    }

    @Override
    public void run() {
        switch (this.code) {
            default:
                break;
        }
    }
}
