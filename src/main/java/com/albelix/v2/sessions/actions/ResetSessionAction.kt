/*
 * Reports a failed action to the processor; this class adds no logic of its own.
 */
package com.albelix.v2.sessions.actions

class ResetSessionAction(
    private val processor: ScheduleActionProcessor,
) {
    suspend fun execute() {
        processor.onActionFailed()
    }
}
