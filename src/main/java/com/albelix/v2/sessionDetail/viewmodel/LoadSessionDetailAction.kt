/*
 * Reloads session detail by calling loadSessionDetail with false.
 */
package com.albelix.v2.sessionDetail.viewmodel

internal class LoadSessionDetailAction(
    private val model: BCSessionDetailViewModel
) {
    suspend operator fun invoke() {
        model.loadSessionDetail(false)
    }
}
