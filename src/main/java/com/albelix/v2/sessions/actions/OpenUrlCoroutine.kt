/*
 * When invoked, has the processor emit an app-link event for the URL.
 */
package com.albelix.v2.sessions.actions

class OpenUrlCoroutine(
    private val processor: ScheduleActionProcessor,
    private val url: String
) {
    suspend operator fun invoke() {
        processor.emitEvent(OpenAppLink(url, false))
    }
}
