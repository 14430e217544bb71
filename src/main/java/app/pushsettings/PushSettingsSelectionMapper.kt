package app.pushsettings

/**
 * Matching compares raw with each entry's value exactly, so case or whitespace differences fall
 * back to SELECTED_CLUB.
 */
class PushSettingsSelectionMapper {

    /**
     * Maps the raw push setting string to a PushOptionValue.
     *
     * Behavior:
     * - If the string matches a known enum value, returns that
     * - If the string is null or unknown, defaults to SELECTED_CLUB
     */
    fun fromValue(raw: String?): PushOptionValue =
        PushOptionValue.entries.firstOrNull { it.value == raw }
            ?: PushOptionValue.SELECTED_CLUB  // default for unknown/missing
}
