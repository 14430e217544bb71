package app.blbooking;

/**
 * The answer to a class booking request: whether it succeeded, the booking id the provider gave
 * (kept on both paths), how it ended, and the server's title and message for the dialog shown
 * when it succeeded.
 */
public class BookingResult {
    public boolean success;
    public String bookingId;
    public BookingOutcome outcome;
    public String title;
    public String message;
}
