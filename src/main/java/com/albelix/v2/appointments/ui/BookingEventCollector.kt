/*
 * Routes each AppointmentAction from the detail view model to a side effect. Licence checks and
 * grant actions go back to the view model along with the activity, app links go to the activity's
 * deep-link handling, a booking result may raise the success overlay flag, and a dismiss request
 * calls onDismiss. When the activity is null, the actions that need it are dropped.
 */
package com.albelix.v2.appointments.ui

import android.app.Activity

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.albelix.splash.DeepLinkInfo
import com.albelix.utils.BaseActivity
import com.albelix.utils.SourceInfo
import com.albelix.v2.appointments.viewmodel.AppointmentAction
import com.albelix.v2.appointments.viewmodel.AppointmentDetailViewModel
import com.albelix.v2.appointments.viewmodel.BookingResultReceived
import com.albelix.v2.appointments.viewmodel.DismissRequested
import com.albelix.v2.appointments.viewmodel.OpenAppLink
import com.albelix.v2.appointments.viewmodel.ProcessGrantAction
import com.albelix.v2.appointments.viewmodel.RequestLicenseCheck
import com.albelix.v2.utility.Success
import com.albelix.v2.utility.UiState

import app.appointment.AppointmentBookingStatus
import app.appointment.AppointmentDetailResult
import app.appointment.toAppointmentBookingStatus

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects [AppointmentAction] events emitted by [AppointmentDetailViewModel] and dispatches them
 * to the owning Activity.
 */
class BookingEventCollector(
	private val activity: Activity?,
	private val onDismiss: () -> Unit,
	private val viewModel: AppointmentDetailViewModel,
	private val bookingState: State<UiState?>,
	private val showBookingSuccessOverlay: MutableState<Boolean>
) : FlowCollector<AppointmentAction> {

	override suspend fun emit(value: AppointmentAction) {
		when (value) {
			is RequestLicenseCheck -> {
				if (activity != null) {
					viewModel.requestLicenseCheck(activity, value.licence, value.contextId)
				}
			}

			is OpenAppLink -> {
				if (activity != null) {
					val deepLinkInfo = DeepLinkInfo(value.url).apply {
						this.isLicenceCheck = value.fromLicenseCheck
					}
					// The first SourceInfo argument depends on whether the link came from a
					// licence check (8) or not (10).
					val source = SourceInfo(
						if (value.fromLicenseCheck) 8 else 10,
						value.url
					)

					// Only a BaseActivity handles the deep link, so other activity types do
					// nothing here.
					if (activity is BaseActivity) activity.handleDeepLink(
						deepLinkInfo, source
					)
				}
			}

			is BookingResultReceived -> {
				val state = bookingState.value
				val appointmentBookingStatus =
					(state as? Success)?.data as AppointmentDetailResult?
				val status = appointmentBookingStatus?.reservation?.toAppointmentBookingStatus()
				// The flag is set whenever the status is not BOOKED. This includes a null status,
				// which happens when the state is not Success or has no reservation.
				if (status != AppointmentBookingStatus.BOOKED){
					showBookingSuccessOverlay.value = true
				}
			}

			is ProcessGrantAction -> {
				if (activity != null) {
					viewModel.processGrantAction(activity, value.grantAction)
				}
			}

			DismissRequested -> onDismiss()
		}
	}

}
