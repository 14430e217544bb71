package com.albelix.mfClass.spotbooking

import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope

/**
 * Parses the spot data JSON and puts it with its grid cells into the view model's state, selects
 * the spot the data names as selected, and clears the selection highlight a second later.
 */
class SpotDataJsonLoader(private val spotJson: String?, private val viewModel: SpotBookingViewModel) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // A null, blank or unparsable JSON leaves the state as it is.
        val spotData = try {
            Gson().fromJson(spotJson, SpotData::class.java)
        } catch (_: Exception) {
            null
        } ?: return
        val elements = spotData.buildSpotElements()
        viewModel._uiState.value = viewModel._uiState.value.copy(
            spotData = spotData,
            spotElements = elements,
            highlightSelection = true
        )
        viewModel.selectSpotById(spotData.selectedSpot, elements)
        SpotDataUpdateContinuation(viewModel).invoke(scope)
    }
}
