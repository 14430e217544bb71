package app.gsstate;

/**
 * Process-wide state of the GS activity list: listLoaded turns true once a list has arrived
 * (ApiResultTask 22).
 */
public final class ActivityState {
    public static final ActivityState INSTANCE = new ActivityState();

    public boolean listLoaded;

    private ActivityState() {
    }
}
