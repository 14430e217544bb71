package profileitems

/** What tapping a preferences entry opens. */
enum class ProfileItemType {
    WEB_VIEW,
    LANGUAGE,
    DEVELOPER_SETTINGS,
    NOTIFICATION,
    STAFF_LOGIN,
    SCANNER,
}
