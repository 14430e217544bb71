package com.albelix.v2.appointments.ui

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards a pair downstream only when its flag is set and its progress is at least 0.99.
 */
class CompletionFilterCollector(
    private val delegate: FlowCollector<Pair<Float, Boolean>>
) : FlowCollector<Pair<Float, Boolean>> {
    override suspend fun emit(value: Pair<Float, Boolean>) {
        val (progress, isPlaying) = value
        // Pairs that fail the test are dropped, not kept; only a later qualifying emission reaches
        // the delegate.
        if (isPlaying && progress >= 0.99f) delegate.emit(value)
    }
}
