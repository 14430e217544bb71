/*
 * Ends the action chain by telling the processor it has completed.
 */
package com.albelix.v2.sessions.actions

class ClearSessionAction(private val processor: ScheduleActionProcessor) {
    suspend fun execute() {
        processor.onActionChainCompleted()
    }
}
