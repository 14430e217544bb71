package settings;

/**
 * The kinds of entry on the profile and preferences screens. The profile screen's sections are
 * LOCATIONS, ACCOUNT, PREFERENCES and VERSION; the rest are preference entries.
 */
public enum SettingsItemType {
    LOCATIONS,
    ACCOUNT,
    PREFERENCES,
    VERSION,
    LANGUAGE,
    SCANNER,
    NOTIFICATION,
    STAFF_LOGIN,
    WEB_VIEW,
    DEVELOPER_SETTINGS
}
