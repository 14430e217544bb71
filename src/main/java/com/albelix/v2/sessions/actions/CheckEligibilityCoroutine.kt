/*
 * When invoked, emits a licence-check request to the processor, pairing the licence with the
 * eligibility's context id.
 */
package com.albelix.v2.sessions.actions

import com.albelix.mfClass.model.EventScheduleButtonEligibility

class CheckEligibilityCoroutine(
    private val processor: ScheduleActionProcessor,
    private val licence: String,
    private val eligibility: EventScheduleButtonEligibility
) {
    suspend operator fun invoke() {
        processor.emitEvent(RequestLicenseCheck(licence, eligibility.contextId))
    }
}
