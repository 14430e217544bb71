package app.pushsettings

/**
 * Title may be null, so an option can carry a value without a label.
 */
data class PushSettingsOption(
    val title: String?,
    val value: PushOptionValue,
)
