package com.albelix.v2.sessions.actions

import com.albelix.mfClass.model.MFEventScheduleButtons

class OpenButtonLinkAction(
    private val processor: ScheduleActionProcessor,
    private val button: MFEventScheduleButtons,
) {
    suspend fun execute() {
        // Passes linkUrl straight through, unforced and without a navigability check.
        processor.emitEvent(
            OpenAppLink(
                url = button.linkUrl,
                forceIfNotSupported = false,
            )
        )
    }
}
