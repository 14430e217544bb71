package app.tasks;

import com.albelix.gsActivity.GSLoginActivity;

import app.network.ActivityCallbacks;
import base.BaseNavActivity;

/**
 * The UI-thread end of an ActivityCallbacks result, chosen by kind: 2, the GS login request failed
 * (the form shows the error); 23, the request finished and the screen reloads its data.
 */
public final class RunnableAction implements Runnable {
    public final ActivityCallbacks callbacks;
    public final int kind;

    public RunnableAction(ActivityCallbacks callbacks, int kind) {
        this.callbacks = callbacks;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                GSLoginActivity.onLoginFailed((GSLoginActivity) callbacks.target);
                return;
            default:
                ((BaseNavActivity) callbacks.target).reloadData();
        }
    }
}
