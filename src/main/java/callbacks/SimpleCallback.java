package callbacks;

/**
 * A callback with no arguments, run when the thing it waits for is done (e.g. a dialog's OK).
 */
public interface SimpleCallback {

    void onCallback();
}
