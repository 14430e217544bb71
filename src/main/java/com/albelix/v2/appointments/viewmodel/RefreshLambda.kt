/*
 * Suspend function object for refreshing: invoking it calls load on the held appointment detail
 * view model.
 */
package com.albelix.v2.appointments.viewmodel

import kotlinx.coroutines.CoroutineScope

public class RefreshLambda(
  @JvmField
  public final val viewModel: AppointmentDetailViewModel,
) : suspend (CoroutineScope) -> Unit {
  public override suspend operator fun invoke(
    scope: CoroutineScope,
  ) {
    viewModel.load()
    return Unit
  }
}
