package callbacks;

import android.app.Activity;

/**
 * The SSO web screen ([owner]) a provider-settings request reports to; CallbackRunnable 16 shows
 * its failure and EventTypeListCallbackHandler 26 retries.
 */
public final class SsoRequestCallback {

    public final Activity owner;

    public SsoRequestCallback(Activity owner) {
        this.owner = owner;
    }
}
