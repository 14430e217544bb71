package com.albelix.v2.appointments.repository

import kotlinx.coroutines.CancellableContinuation

/**
 * [AppointmentResponseCallback] for a continuation of a definite type (CancellableContinuation<PaymentStatusOutcome>
 * and the like): the callback resumes it with the value of the type its kind reads.
 */
@Suppress("UNCHECKED_CAST")
fun AppointmentResponseCallback(continuation: CancellableContinuation<*>, kind: Int): AppointmentResponseCallback =
    AppointmentResponseCallback(continuation as CancellableContinuation<Any?>, kind)
