package app.delay;

import com.albelix.myfitapplib.ActivityWebView;

import app.tasks.MultiModeWebViewClient;

/**
 * Closes a web view screen some time after MultiModeWebViewClient decided it is done (the client's
 * owner is the ActivityWebView). kind 0: 2 s after a payment URL matched; kind 1: after
 * "mfa://closeview"; kind 2: 3 s after the invalid-licence-session alert.
 */
public final class DelayedHandlerTask implements Runnable {
    public final MultiModeWebViewClient client;
    public final int kind;

    public DelayedHandlerTask(MultiModeWebViewClient client, int kind) {
        this.client = client;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((ActivityWebView) client.owner).finish();
    }
}
