package com.albelix.v2.sessions.actions

class OpenUrlIfAllowedAction(
    private val processor: ScheduleActionProcessor,
    private val url: String,
) {
    suspend fun execute() {
        // Links the processor rejects are skipped silently; accepted ones open as the licence check's.
        if (processor.isOpenableUrl(url)) {
            processor.emitEvent(OpenAppLink(url, fromLicenseCheck = true))
        }
    }
}
