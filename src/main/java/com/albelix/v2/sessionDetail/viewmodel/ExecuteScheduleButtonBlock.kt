/*
 * Runs a schedule button's repository action with the model's loader shown, returning the
 * repository's Result unchanged.
 */
package com.albelix.v2.sessionDetail.viewmodel

import com.albelix.mfClass.model.MFEventScheduleButtons
import com.albelix.v2.sessionDetail.repository.BCSessionDetailRepository

suspend fun ExecuteScheduleButtonBlock(
    model: BCSessionDetailViewModel,
    button: MFEventScheduleButtons
): Result<Any?> {
    model._showLoader.value = true


    // The cast requires a BCSessionDetailRepository; programId comes from the current UI session.
    val repositoryResult = (model.repository as BCSessionDetailRepository).executeScheduleButtonAction(
        button = button,
        programId = model._ui.value.session.programId
    )

    model._showLoader.value = false

    return repositoryResult
}
