/*
 * Builds OccupancyTrendViewModel for ViewModelProvider, and each call gets the launch options and
 * a new OccupancyRepository.
 */
package com.albelix.v2.occupancyTrend.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.albelix.v2.occupancyTrend.repository.OccupancyRepository

/**
 * Creates [OccupancyTrendViewModel] with the screen's launch options.
 */
class OccupancyViewModelFactory(
    private val launchOptions: Map<String, Any?>,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A request for OccupancyTrendViewModel or one of its supertypes passes this check, and
        // the cast below relies on it. Any other class throws IllegalArgumentException.
        require(modelClass.isAssignableFrom(OccupancyTrendViewModel::class.java)) {
            "Unknown ViewModel class ${modelClass.name}"
        }
        return OccupancyTrendViewModel(launchOptions, OccupancyRepository()) as T
    }
}
