package com.albelix.v2.sessionDetail.viewmodel

/**
 * Marks the sessions list for reload when navigating back.
 */
internal class MarkReloadOnBackHandler(
    private val model: BCSessionDetailViewModel
) {
    /**
     * The same mark is also set after cart changes.
     */
    suspend operator fun invoke() = model.markSessionsListReloadOnBack()
}
