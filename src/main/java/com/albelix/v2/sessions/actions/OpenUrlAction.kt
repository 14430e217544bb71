package com.albelix.v2.sessions.actions

class OpenUrlAction(
    private val processor: ScheduleActionProcessor,
    private val url: String,
) {
    suspend fun execute() {
        // Opens the link without checking navigability first, not as a licence check's link.
        processor.emitEvent(OpenAppLink(url, fromLicenseCheck = false))
    }
}
