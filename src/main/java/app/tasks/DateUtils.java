package app.tasks;

/**
 * An in-app purchase error handed to the paywall screen: a code alone, or a title and message
 * with the error's origin.
 */
public final class DateUtils {
    public final int code;
    public final String title;
    public final String message;
    public final ErrorType errorType;

    public DateUtils(int code) {
        this.code = code;
        this.title = null;
        this.message = null;
        this.errorType = null;
    }

    public DateUtils(String title, String message, ErrorType errorType) {
        this.code = 0;
        this.title = title;
        this.message = message;
        this.errorType = errorType;
    }
}
