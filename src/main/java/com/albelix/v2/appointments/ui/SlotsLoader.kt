/*
 * Asks the view model to load slots for one appointment type over the given number of calendar
 * days.
 */
package com.albelix.v2.appointments.ui

import com.albelix.v2.appointments.viewmodel.AppointmentViewModel

internal suspend fun loadSlots(
	viewModel: AppointmentViewModel,
	appointmentTypeId: String,
	numberOfCalendarDays: Int
) {
	viewModel.loadSlotsForRange(appointmentTypeId, numberOfCalendarDays, false)
}
