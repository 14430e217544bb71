/*
 * Runs appointment requests on Dispatchers.IO so callers can suspend without blocking, and turns
 * booking response bodies into reservations. Each suspend method switches context and delegates to
 * a helper. Where a typed return is declared, the helper's result is cast, so a result of another
 * type throws ClassCastException.
 */
package com.albelix.v2.appointments.repository

import app.appointment.AppointmentDetailNavArgs
import app.appointment.AppointmentDetailResult
import app.appointment.AppointmentTypesResponse
import app.appointment.AppointmentReservation
import com.albelix.mfClass.model.MFEventScheduleButtons
import com.albelix.module.Module
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.NetworkRequest
import org.json.JSONObject
import payment.PaymentResponse

/**
 * Repository for appointment booking (MFEventScheduleButtons), appointment types, slots and details.
 * Requests run on [Dispatchers.IO].
 */
class AppointmentRepository(val module: Module?) {
    suspend fun executeScheduleButtonAction(
        buttons: MFEventScheduleButtons
    ): Result<PaymentResponse> = withContext(Dispatchers.IO) {
        submitScheduleButtons(buttons)
    }

    suspend fun fetchAppointmentTypes(resourceId: String?): AppointmentTypesResponse = withContext(Dispatchers.IO) {
        // A null resourceId is sent as an empty string.
        fetchServiceToken(this@AppointmentRepository, resourceId.orEmpty()) as AppointmentTypesResponse
    }

    suspend fun fetchAppointmentSlots(
        resourceId: String,
        appointmentTypeId: String?,
        startDate: String
    ): Any? = withContext(Dispatchers.IO) {
        // This four-argument call resolves to another overload, not to this method.
        // appointmentTypeId wins over resourceId when it is present, and startDate fills both date
        // positions.
        fetchAppointmentSlots(this@AppointmentRepository, appointmentTypeId ?: resourceId, startDate, startDate)
    }

    suspend fun fetchAppointmentDetail(
        navArgs: AppointmentDetailNavArgs
    ): AppointmentDetailResult = withContext(Dispatchers.IO) {
        loadAppointmentSlots(navArgs) as AppointmentDetailResult
    }

    /**
     * Parses [AppointmentReservation] from a booking response body, or null if unusable.
     * Handles a raw object `{ "status", "label", "requestId" }` and `data`, `reservation` wrappers;
     * the body is trimmed before parsing.
     */
    fun parseReservationFromBookingResponse(request: NetworkRequest): AppointmentReservation? {
        val raw = request.body ?: return null
        val trimmedBody = raw.trim()
        if (trimmedBody.isEmpty()) return null

        // Invalid JSON throws inside runCatching and yields null.
        return runCatching {
            var o = JSONObject(trimmedBody)
            // Unwraps data, then reservation inside what remains, each only if present. For
            // example, {"data":{"reservation":{"status":"ok"}}} and {"status":"ok"} both give
            // status ok.
            o.optJSONObject("data")?.let { o = it }
            o.optJSONObject("reservation")?.let { o = it }
            val status = o.optString("status", "").trim()
            // runCatching is inline, so this returns null from the whole function. A missing key
            // reads as an empty string and lands here too.
            if (status.isEmpty()) return null
            // A blank or missing label or requestId becomes null rather than an empty string.
            val label = o.optString("label", "").trim().ifEmpty { null }
            val requestId = o.optString("requestId", "").trim().ifEmpty { null }
            AppointmentReservation(status = status, label = label, requestId = requestId)
        }.getOrNull()
    }
}
