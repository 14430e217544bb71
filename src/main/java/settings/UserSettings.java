package settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.albelix.myfitapplib.App;

import java.util.HashSet;
import java.util.Set;

/**
 * Keys the server has accepted for this member, kept on the device across launches. A later
 * request about a key listed here may treat the server's "not found" as already done.
 */
public final class UserSettings {

    private static final String PREFERENCES_NAME = "user_settings";
    private static final String KEYS = "keys";

    private static UserSettings instance;

    private final SharedPreferences preferences;

    private UserSettings(Context context) {
        this.preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized UserSettings getInstance() {
        if (instance == null) {
            instance = new UserSettings(App.getAppContext());
        }
        return instance;
    }

    /** The stored keys; a copy, so changing it changes nothing stored. */
    public Set<String> getKeys() {
        return new HashSet<>(preferences.getStringSet(KEYS, new HashSet<>()));
    }

    /** Stores the key; a null key is not stored. */
    public void addKey(String key) {
        if (key == null) {
            return;
        }
        Set<String> keys = getKeys();
        keys.add(key);
        preferences.edit().putStringSet(KEYS, keys).apply();
    }
}
