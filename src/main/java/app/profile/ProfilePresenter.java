package app.profile;

import com.albelix.utils.EventBuilder;

import app.legend.LegendRequest;

/**
 * The profile screen as its provider-profile loads see it (ProfileCallbacks, ApiResultTask 9/10):
 * loading ends, an error shows, and failures are logged with the screen's event.
 */
public interface ProfilePresenter {
    void stopLoading();

    void showError(String title, String description);

    EventBuilder newEventBuilder();

    /** The screen's event with the Legend request's details. */
    EventBuilder createLegendEventBuilder(LegendRequest request);
}
