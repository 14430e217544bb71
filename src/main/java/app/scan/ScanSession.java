package app.scan;

/**
 * The face-access scan of an ActivityWebView page: after a failed scan the page resets it and
 * enables it again so the member can retry (MultiModeWebViewClient, "mfa://closeview?faStatus=").
 */
public final class ScanSession {
    /** Whether a new scan may start. */
    public boolean enabled = true;
    /** Whether the current scan has read a result. */
    public boolean scanned;

    /** Drops the result of the last scan. */
    public void reset() {
        this.scanned = false;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
