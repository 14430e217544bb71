package com.albelix.mfClass.spotbooking

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * A [ViewModel] that exposes the state of the spot booking view and provides
 * methods to update it.
 */
class SpotBookingViewModel : ViewModel() {

    internal val _uiState = MutableStateFlow(SpotUiState())
    /** The public, exposed StateFlow for the UI. */
    val uiState: StateFlow<SpotUiState> = _uiState.asStateFlow()

    private var selectedSpotType: SpotType? = null

    /**
     * Loads the spot data described by the given JSON into the UI state.
     * @param spotJson The json representing a SpotData object.
     */
    fun setSpotDataFromJson(spotJson: String?) {
        // The loader runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            val loader = SpotDataJsonLoader(spotJson, this@SpotBookingViewModel)
            loader.invoke(this)
        }

    }

    /**
     * Selects the spot element corresponding to the indicated spot ID.
     * @param spotId The indicated spot ID.
     * @param spotElements The current list of spot elements.
     */
    fun selectSpotById(spotId: String?, spotElements: List<SpotElement>) {
        // A null spotId gives a null index, and indexOfFirst gives -1 when nothing matches; both
        // leave the selection unchanged.
        val index: Int? = spotId?.let { id ->
            spotElements.indexOfFirst { it.spotId == id }
        }
        index?.let {
            if (it >= 0) {
                _uiState.value = _uiState.value.copy(selectedIndex = it)
            }
        }
    }

    /**
     * Selects the given element of spotElements.
     */
    fun selectElement(index: Int) {
        // Unlike selectSpotById, this path enforces viewOnly and the element's selectable flag.
        val currentState = _uiState.value
        /* is spot data loaded and not view-only, the given index within bounds and the element at
           that index selectable? */
        if (currentState.spotData != null && currentState.spotData.viewOnly != true &&
            index >= 0 && index < currentState.spotElements.size
            && currentState.spotElements[index].selectable
            ) {
            _uiState.value = currentState.copy(selectedIndex = index)
        }
    }

    /**
     * Zooms in on the spot image view and updates the UI state accordingly.
     */
    fun zoomIn() {
        val currentState = _uiState.value
        if (currentState.spotData != null && currentState.zoom < 3.0f) {
            // Steps of 0.1 are capped at 3.0, so a zoom of 2.95 becomes 3.0, not 3.05.
            _uiState.value = currentState.copy(zoom = (currentState.zoom + 0.1f).coerceAtMost(3.0f))
        }
    }

    /**
     * Zooms out on the spot image view and updates the UI state accordingly.
     */
    fun zoomOut() {
        val currentState = _uiState.value
        // Unlike zoomIn, this needs no loaded spot data; the floor is 0.5, so 0.55 becomes 0.5.
        if (currentState.zoom > 0.5f) {
            _uiState.value = currentState.copy(zoom = (currentState.zoom - 0.1f).coerceAtLeast(0.5f))
        }
    }

    /**
     * Returns the ID and label of the selected spot element, or null when nothing valid is
     * selected or the selected element is the empty one.
     */
    fun getSelectedSpotResult(): Pair<String?, String?>? {
        val currentState = _uiState.value
        val selectedIndex = currentState.selectedIndex
        // selectSpotById finds the index in a list the caller passes in, so it is checked again
        // against the state's own spotElements.
        return if (selectedIndex != null && selectedIndex >= 0 && selectedIndex < currentState.spotElements.size) {
            val element = currentState.spotElements[selectedIndex]
            if (element.isEmpty()) {
                null
            } else {
                element.spotId to element.label
            }
        } else null
    }
}
