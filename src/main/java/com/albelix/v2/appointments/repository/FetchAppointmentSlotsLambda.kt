/*
 * Suspends until an appointment-slot list request for a date range finishes, then returns its
 * outcome.
 */
package com.albelix.v2.appointments.repository

import appointments.AppointmentListRequest
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Kind 0 means the result is an AppointmentSlotsResponse, while failures or other responses resume
 * with a RuntimeException.
 */
internal suspend fun fetchAppointmentSlots(
    repository: AppointmentRepository,
    appointmentTypeId: String,
    startDate: String,
    endDate: String
): Any? =
    suspendCancellableCoroutine { cont ->
        AppointmentListRequest(
            module = repository.module,
            appointmentTypeId = appointmentTypeId,
            startDate = startDate,
            endDate = endDate,
            callbacks = AppointmentResponseCallback(cont, 0)
        ).execute()
    }
