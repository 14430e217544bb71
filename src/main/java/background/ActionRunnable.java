package background;

/**
 * The background task ActionDispatcher.handleGrantAction starts on AsyncTask's executor for a web or
 * native grant (kind 1), with the grant's needsResult flag and the dispatcher as target. Its body is
 * not known from its callers (they only start it, before the grant's URL is opened), so run() does
 * nothing yet.
 */
public final class ActionRunnable implements Runnable {
    public final int kind;
    public final boolean flag;
    public final Object target;

    public ActionRunnable(int kind, boolean flag, Object target) {
        this.kind = kind;
        this.flag = flag;
        this.target = target;
    }

    @Override
    public final void run() {
    }
}
