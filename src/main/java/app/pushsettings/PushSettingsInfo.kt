/*
 * Pairs the chosen push option value with the full list of offered options.
 */
package app.pushsettings

data class PushSettingsInfo(
    val selected: PushOptionValue,
    val options: List<PushSettingsOption>,
)
