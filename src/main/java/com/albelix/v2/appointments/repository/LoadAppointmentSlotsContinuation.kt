package com.albelix.v2.appointments.repository

import appointments.AppointmentDetailsRequest
import app.appointment.AppointmentDetailNavArgs
import com.albelix.personalComm.repository.ContinuationCallback
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Requests the appointment details for the service in [args] between its start and end times.
 *
 * @param args Navigation arguments containing service ID, start/end times
 */
internal suspend fun AppointmentRepository.loadAppointmentSlots(
    args: AppointmentDetailNavArgs
): Any? = suspendCancellableCoroutine { continuation ->
    AppointmentDetailsRequest(
        module = module,
        serviceId = args.serviceId,
        startDate = args.startTime,
        endDate = args.endTime,
        callbacks = ContinuationCallback(
            continuation,
            1
        )
    ).execute()
}
