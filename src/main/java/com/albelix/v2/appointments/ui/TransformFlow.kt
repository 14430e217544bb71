/*
 * Wraps a flow so that each collection runs the upstream through a collector picked by an integer
 * code. Nothing is collected until collect is called.
 */
package com.albelix.v2.appointments.ui

import com.albelix.v2.mybookings.ui.NearZeroFilteringCollector
import kotlin.jvm.internal.s0_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.a4_2
import kotlinx.coroutines.flow.m6_2
import kotlinx.coroutines.flow.y5_2

/**
 * Collects [flow] through the collector selected by [action].
 */
class TransformFlow(
    private val flow: Flow<*>,
    private val action: Int
): Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (action) {
            // Code 0 forwards only pairs whose flag is true and whose progress is at least 0.99.
            // For example, (0.5, true) and (1.0, false) are both dropped.
            0 -> {
                // The cast is not checked at runtime, so the upstream must emit Pair<Float,
                // Boolean> values for code 0.
                @Suppress("UNCHECKED_CAST")
                val c = CompletionFilterCollector(collector as FlowCollector<Pair<Float, Boolean>>)
                flow.collect(c)
            }
            1 -> {
                val c = NearZeroFilteringCollector(collector)
                flow.collect(c)
            }
            2 -> {
                flow.collect(a4_2(collector))
            }
            3 -> {
                flow.collect(y5_2(collector))
            }
            else -> {
                // Any code other than 0 to 3, including negative ones, lands here.
                flow.collect(m6_2(collector, s0_2()))
            }
        }

    }
}
