/*
 * Emits one license-check event to the cart processor, pairing the given licence string with the
 * eligibility object's context id, and does nothing else.
 */
package com.albelix.v2.cart.actions

import com.albelix.mfClass.model.EventScheduleButtonEligibility

class CheckEligibilityContinuation(private val processor: CartProcessor, private val licence: String, private val eligibility: EventScheduleButtonEligibility) {
    suspend operator fun invoke() {
        processor.emitEvent(
            RequestLicenseCheck(
                licence = licence,
                contextId = eligibility.contextId
            )
        )
    }
}
