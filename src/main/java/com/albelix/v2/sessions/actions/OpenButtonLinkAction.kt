package com.albelix.v2.sessions.actions

import com.albelix.mfClass.model.MFEventScheduleButtons

class OpenButtonLinkAction(
    private val processor: ScheduleActionProcessor,
    private val button: MFEventScheduleButtons,
) {
    suspend fun execute() {
        // Passes linkUrl through (a null link opens nothing), not as a licence check's link and
        // without a navigability check.
        processor.emitEvent(
            OpenAppLink(
                url = button.linkUrl ?: return,
                fromLicenseCheck = false,
            )
        )
    }
}
