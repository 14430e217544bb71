/*
 * Reloads session detail through loadSessionDetail's default argument, not false.
 */
package com.albelix.v2.sessionDetail.viewmodel

internal class RefreshSessionDetailOnFailure(
    private val model: BCSessionDetailViewModel
) {
    suspend operator fun invoke() {
        model.loadSessionDetail()
    }
}
