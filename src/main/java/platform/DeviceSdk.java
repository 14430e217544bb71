/*
 * Reads the Android SDK level once, by reflection on Build.VERSION.SDK_INT, so the class loads
 * even where that class is absent; failures and non-positive values yield null.
 */
package platform;

public final class DeviceSdk {
    public static final DeviceSdk INSTANCE = new DeviceSdk();
    public static final Integer sdkVersion = buildSdkVersion();

    private static Integer buildSdkVersion() {
        Integer version = null;
        try {
            Class<?> versionType = Class.forName("android.os.Build$VERSION");
            Object value = versionType.getField("SDK_INT").get(null);
            version = value instanceof Integer ? (Integer) value : null;
        } catch (Throwable ignored) {
        }
        return version == null || version <= 0 ? null : version;
    }
}
