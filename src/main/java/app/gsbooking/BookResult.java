package app.gsbooking;

/**
 * Result of booking a GS class (ResultTask 9): the provider's booking reference, its raw response
 * for analytics, whether the booking went straight through, and the outcome when it did not.
 */
public class BookResult {
    public String bookingRef;
    public Object bookingResponse;
    /** True when no payment or confirmation step follows: the success screen shows at once. */
    public boolean directBook;
    /** Null for a plain booking. */
    public BookingState outcome;
}
