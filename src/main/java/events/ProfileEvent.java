package events;

/**
 * A provider-profile request whose outcome is logged with the screen's event
 * (AccountFragment.createEvent). Every such request is a BaseRequest.
 */
public interface ProfileEvent {
}
