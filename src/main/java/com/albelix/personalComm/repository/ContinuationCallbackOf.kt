package com.albelix.personalComm.repository

import kotlinx.coroutines.CancellableContinuation

/**
 * [ContinuationCallback] for a continuation of a definite type (CancellableContinuation<PaymentResponse>
 * and the like): the callback resumes it with the value of the type its kind reads.
 */
@Suppress("UNCHECKED_CAST")
fun ContinuationCallback(cont: CancellableContinuation<*>, kind: Int): ContinuationCallback =
    ContinuationCallback(cont as CancellableContinuation<Any?>, kind)
