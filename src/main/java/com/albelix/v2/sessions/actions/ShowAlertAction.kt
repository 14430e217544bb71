/*
 * Emits an alert event for a schedule button, passing the button along with its alert title and
 * message taken from it unchanged.
 */
package com.albelix.v2.sessions.actions

import com.albelix.mfClass.model.MFEventScheduleButtons

class ShowAlertAction(
    private val processor: ScheduleActionProcessor,
    private val button: MFEventScheduleButtons,
) {
    suspend fun execute() {
        processor.emitEvent(
            ShowScheduleButtonAlert(
                button = button,
                title = button.alertTitle,
                message = button.alertMessage,
            )
        )
    }
}
