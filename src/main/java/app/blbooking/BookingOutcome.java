package app.blbooking;

/**
 * How a class booking ended on the provider's side, when it did not simply succeed.
 */
public enum BookingOutcome {
    /** The class was full and the member was put on its waiting list. */
    BookedOnWaitingList
}
