package content;

import java.util.Map;

/**
 * Content that opens either one direct value or, by the app language with English as fallback,
 * one of its localized values (account.ClickHandler kind 0); also the gym activity info that
 * account.ResultListener kind 0 hands to GymActivityHolder (CallbackRunnable kind 25).
 */
public class LocalizedContent {
    /** The direct value; when set it wins over the localized values. */
    public String value;
    /** Values by language code ("en" is the fallback). */
    public Map<String, String> localizedValues;
    /** Passed along with the value when it is opened. */
    public String extra;
    /** How the value is opened. */
    public String mode;
}
