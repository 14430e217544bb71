package app.pushsettings

/**
 * Title may be null, so an option can carry a value without a label.
 */
data class PushSettingsOption(
    val title: String?,
    val value: PushOptionValue,
    /** The line under the title that explains the choice; empty when the option has none. */
    val description: String = "",
)
