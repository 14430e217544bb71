package unnamed;

import com.albelix.utils.EventBuilder;

/**
 * Shared helpers the app's screens call for their analytics events (R8 had outlined them into
 * this class). Only the event helpers are here so far.
 */
public final class ComposeNodes {
    private ComposeNodes() {
    }

    /** Adds the last property to an event and sends it (BradaLor list results). */
    public static void putAndSend(EventBuilder event, String key, Object value) {
        event.addProperty(key, value);
        event.log();
        event.release();
    }

    /** Same as putAndSend (the name the BradaLor player uses). */
    public static void logWithField(EventBuilder event, String key, Object value) {
        putAndSend(event, key, value);
    }

    /** Same as putAndSend (the subscription method click on the purchase page). */
    public static void addParam(EventBuilder event, String key, Object value) {
        putAndSend(event, key, value);
    }

    /** Joins the parts into one string (the class search pattern in mfClass.DispatchRunnable 1). */
    public static String concat(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}
