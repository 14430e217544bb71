package sync;

/**
 * A sync whose result set goes to listener (a listeners.SyncListener); when the listener throws,
 * errorHandler is told instead (CallbackRunnable kind 24).
 */
public class SyncTask {
    /** Told when handing the result to the listener failed. */
    public interface ErrorHandler {
        void handleFailure();
    }

    public final Object listener;
    public final ErrorHandler errorHandler;

    public SyncTask(Object listener, ErrorHandler errorHandler) {
        this.listener = listener;
        this.errorHandler = errorHandler;
    }
}
