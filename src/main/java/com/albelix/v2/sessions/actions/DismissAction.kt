/*
 * Asks the processor to emit a dismiss signal and does nothing else.
 */
package com.albelix.v2.sessions.actions

class DismissAction(private val processor: ScheduleActionProcessor) {
    suspend fun execute() {
        processor.emitEvent(DismissSignal)
    }
}
