package app.blbooking;

/**
 * The answer to a booking cancellation: the server's title and message for the confirmation
 * dialog (either may be missing, and the screen then shows its default cancel text).
 */
public class CancelResult {
    public String title;
    public String message;
}
