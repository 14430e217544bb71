/*
 * Behaves the same as RefreshSessionDetailOnFailure: calls loadSessionDetail with its default
 * argument.
 */
package com.albelix.v2.sessionDetail.viewmodel

internal class ReloadSessionDetailOnFailure(
    private val model: BCSessionDetailViewModel
) {
    suspend operator fun invoke() {
        model.loadSessionDetail()
    }
}
