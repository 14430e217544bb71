package session;

/**
 * A confirm dialog's toggle during a licence check (DispatchRunnable 24): source is the
 * ActionDispatcher running the check, selected whether the member ticked the toggle.
 */
public final class ToggleHolder {

    public final Object source;
    public boolean selected;

    public ToggleHolder(Object source) {
        this.source = source;
    }
}
