package stream;

/**
 * The comment stream failed sending a reaction (DispatchRunnable logs its message).
 */
public class ReactionException extends Exception {

    public ReactionException(String message) {
        super(message);
    }

    public ReactionException(String message, Throwable cause) {
        super(message, cause);
    }
}
