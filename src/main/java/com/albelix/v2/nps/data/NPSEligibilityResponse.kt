package com.albelix.v2.nps.data

/** Whether the member is to be asked the survey now. */
data class NPSEligibilityResponse(val surveyId: String? = null, val eligible: Boolean = false)
