package app.state;

/**
 * Whether the app has finished starting up. The BradaLor tabs reload their lists when they become
 * visible only once it is ready.
 */
public final class AppState {
    public static final AppState current = new AppState();

    /** Set once startup is done; until then a tab that becomes visible does not reload. */
    public volatile boolean ready;
}
