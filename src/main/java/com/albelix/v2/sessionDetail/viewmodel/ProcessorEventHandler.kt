/*
 * Forwards a session action to the view model's handleProcessorEvent and adds no logic of its own.
 */
package com.albelix.v2.sessionDetail.viewmodel

import com.albelix.v2.sessions.actions.SessionActionBase

internal class ProcessorEventHandler(
    private val model: BCSessionDetailViewModel,
) {
    suspend operator fun invoke(action: SessionActionBase) {
        model.handleProcessorEvent(action)
    }
}
