package com.albelix.v2.mybookings.ui

import kotlin.math.abs
import kotlinx.coroutines.flow.FlowCollector

class NearZeroFilteringCollector(val upstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    // Forwards only pairs whose second value is effectively zero
    override suspend fun emit(value: Any?) {
        // The check is strict, so 0.0005 passes while 0.001 and -0.002 are dropped.
        if (abs(((value as Pair<*, *>).second as Number).toFloat()) < 0.001f) {
            upstream.emit(value)
        }
    }
}
