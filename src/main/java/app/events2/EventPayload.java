package app.events2;

/**
 * The parsed answer of an {@link EventSource} request, as its callbacks receive it
 * (dispatch3.CallbackDispatcher's default branch).
 */
public class EventPayload {
}
