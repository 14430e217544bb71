package com.albelix.v2.sessionDetail.repository

/**
 * What the detail requests do when their coroutine is cancelled: the request already sent is left
 * to finish and its answer is dropped, as the resumed continuation is no longer active.
 */
internal object CancellationHandlers {
    val fetchScheduleButtons: (Throwable?) -> Unit = {}
    val fetchSessionInstance: (Throwable?) -> Unit = {}
    val postPaymentResult: (Throwable?) -> Unit = {}
}
