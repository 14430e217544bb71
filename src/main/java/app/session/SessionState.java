package app.session;

/**
 * Process-wide state of the BL provider screens.
 */
public final class SessionState {
    /** The one shared instance. */
    public static final SessionState state = new SessionState();

    /** Set while the BL schedule is being synced; cleared once the list is shown. */
    public boolean syncing;

    private SessionState() {
    }
}
