package com.albelix.mfClass.spotbooking

/**
 * The state of the spot picker: the loaded spot data and its grid cells, the selected cell's index
 * (null while nothing is selected), the zoom factor (0.5 to 3.0) and whether the selection is
 * shown highlighted (for a second after the data is loaded).
 */
data class SpotUiState(
    val spotData: SpotData? = null,
    val spotElements: List<SpotElement> = emptyList(),
    val selectedIndex: Int? = null,
    val zoom: Float = 1.0f,
    val highlightSelection: Boolean = false
) {
    /**
     * The selected spot as the picker's result, with the keys "spotId" and "label"; null when
     * nothing or a blank cell is selected.
     */
    val selectedSpot: Map<String, String>?
        get() = selectedIndex?.let { spotElements.getOrNull(it) }
            ?.takeIf { !it.isEmpty() }
            ?.let { mapOf("spotId" to it.spotId, "label" to it.label) }
}
