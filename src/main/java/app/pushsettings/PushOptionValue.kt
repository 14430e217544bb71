package app.pushsettings

/**
 * A push setting choice; value is the raw string PushSettingsSelectionMapper matches.
 */
enum class PushOptionValue(val value: String) {
    SELECTED_CLUB("SELECTED_CLUB"),
}
