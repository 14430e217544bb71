/*
 * Turns the callback-driven reservation request into a suspend call by handing the coroutine's
 * continuation to the request's callback, so the caller stays suspended after execute until that
 * callback resumes it.
 */
package com.albelix.v2.mybookings.data

import com.albelix.mfClass.model.MFScheduleItem
import com.albelix.personalComm.repository.ContinuationCallback
import kotlinx.coroutines.suspendCancellableCoroutine
import request.ReservationRequest

/**
 * Suspending wrapper around the callback-based [ReservationRequest].
 */
internal object ReservationFetcher {

    /**
     * The value the callback resumes with is typed Any? and is cast unchecked to the Result type.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun fetchReservations(startDate: String, endDate: String): Result<ArrayList<MFScheduleItem>?> =
        suspendCancellableCoroutine<Any?> { continuation ->
            val request = ReservationRequest(ContinuationCallback(continuation, 4))
            // Both range dates are set before execute starts the request.
            request.startDate = startDate
            request.endDate = endDate
            request.execute()
        } as Result<ArrayList<MFScheduleItem>?>
}
