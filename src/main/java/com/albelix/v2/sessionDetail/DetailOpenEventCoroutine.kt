/*
 * Coroutine body that asks the session detail view model to send its detail-open event each time
 * it runs.
 */
package com.albelix.v2.sessionDetail

import com.albelix.v2.sessionDetail.viewmodel.SessionDetailUiContract
import kotlinx.coroutines.CoroutineScope

class DetailOpenEventCoroutine(private val viewModel: SessionDetailUiContract) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.sendDetailOpenEvent()
    }
}
