package app.gsbooking;

/**
 * How a GS class booking ended on the provider's side, when it did not simply succeed.
 */
public enum BookingState {
    /** The class was full and the member was put on its waiting list. */
    BookedOnWaitingList
}
