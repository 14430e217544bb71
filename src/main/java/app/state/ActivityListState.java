package app.state;

/** Whether the Legend activity list has loaded once in this run of the app. */
public final class ActivityListState {
    public static final ActivityListState instance = new ActivityListState();

    public boolean loaded;

    private ActivityListState() {
    }
}
