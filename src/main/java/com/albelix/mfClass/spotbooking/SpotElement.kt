/*
 * Pairs a spot's type with its matrix entry and exposes display values with fallbacks, so views
 * read them without null checks.
 */
package com.albelix.mfClass.spotbooking

data class SpotElement(
    val spotType: SpotType?,
    val matrix: SpotMatrix?
) {
    companion object {
        fun empty() = SpotElement(null, null)
    }

    /**
     * True only when both parts are null, as for empty() placeholders.
     */
    fun isEmpty(): Boolean = spotType == null && matrix == null

    val selectable: Boolean get() = spotType?.selectable ?: false
    val spotId: String get() = matrix?.id ?: ""
    val label: String get() = matrix?.label ?: ""
    val iconUrl: String get() = spotType?.icon ?: ""
    val hasIcon: Boolean get() = spotType?.icon?.isNotBlank() == true

    /**
     * A missing type gives a white background with black text and border.
     */
    val bgColorHex: String get() = spotType?.bgColor ?: "#FFFFFF"
    val foregroundColorHex: String get() = spotType?.foregroundColor ?: "#000000"
    val borderColorHex: String get() = spotType?.borderColor ?: "#000000"
    /**
     * Missing or non-numeric text gives 0.
     */
    val borderWidth: Float get() = spotType?.border?.toFloatOrNull() ?: 0f
    val cornerRadius: Float get() = spotType?.cornerRadius?.toFloatOrNull() ?: 0f
}
