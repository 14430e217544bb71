/*
 * Suspend function object that loads an appointment detail into the given view model: it sets
 * LoadingState, asks the view model's repository for the detail using its args, then stores
 * Success with the result or Failure with the thrown error.
 */
package com.albelix.v2.appointments.viewmodel

import com.albelix.v2.utility.Failure
import com.albelix.v2.utility.LoadingState
import com.albelix.v2.utility.Success
import kotlinx.coroutines.CoroutineScope

public class FetchDetailLambda(
  @JvmField
  public final val viewModel: AppointmentDetailViewModel,
) : suspend (CoroutineScope) -> Unit {
  public override suspend operator fun invoke(
    scope: CoroutineScope,
  ) {
    viewModel.mutableApiState.value = LoadingState
    runCatching { viewModel.repository.fetchAppointmentDetail(viewModel.args) }.fold(
      onSuccess = { detail -> viewModel.mutableApiState.value = Success(detail) },
      onFailure = { e -> viewModel.mutableApiState.value = Failure(e) },
    )
    return Unit
  }
}
