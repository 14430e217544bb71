package app.presenters;

/**
 * Ties a screen to its pending list load. When the load fails the screen lets go of it (target
 * null) and cancels it, so a late result is not shown (ResultTask 21).
 */
public class PresenterBase {
    public Object target;
    public boolean cancelled;

    public PresenterBase(Object target) {
        this.target = target;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
