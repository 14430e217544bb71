package stream;

/**
 * The comment stream failed sending a comment message (DispatchRunnable logs its message).
 */
public class MessageException extends Exception {

    public MessageException(String message) {
        super(message);
    }

    public MessageException(String message, Throwable cause) {
        super(message, cause);
    }
}
