package app.requests;

/**
 * A request whose outcome the screens report as an analytics event (its provider, url and
 * duration). Every ApiRequest is one.
 */
public interface TrackedRequest {
}
