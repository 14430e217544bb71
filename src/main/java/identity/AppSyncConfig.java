package identity;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The device id this installation sends to the backend (deviceId, uid, uuid). Made once, kept in
 * preferences, and the same on every start. Callers build an instance for its side effect and read
 * the static field right after; uuid, deviceId and uid are the same value under the names the
 * callers use.
 */
public class AppSyncConfig {

    private static final String PREFS_FILE = "device_id.xml";
    private static final String PREFS_DEVICE_ID = "device_id";

    public static volatile UUID uuid;
    public static volatile UUID deviceId;
    public static volatile UUID uid;

    public AppSyncConfig(Context context) {
        if (uuid == null) {
            synchronized (AppSyncConfig.class) {
                if (uuid == null) {
                    SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
                    String id = prefs.getString(PREFS_DEVICE_ID, null);
                    UUID value;
                    if (id != null) {
                        value = UUID.fromString(id);
                    } else {
                        value = UUID.randomUUID();
                        prefs.edit().putString(PREFS_DEVICE_ID, value.toString()).commit();
                    }
                    deviceId = value;
                    uid = value;
                    uuid = value;
                }
            }
        }
    }
}
