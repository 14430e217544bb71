package unnamed;

import com.albelix.utils.EventBuilder;

/**
 * Adds one last property to an analytics event, then builds and sends it.
 */
public final class AnalyticsHelper {

    private AnalyticsHelper() {
    }

    public static void addAndSend(EventBuilder event, String key, Object value) {
        event.addProperty(key, value);
        event.buildAndSend();
    }
}
