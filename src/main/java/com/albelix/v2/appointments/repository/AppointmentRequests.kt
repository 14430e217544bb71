package com.albelix.v2.appointments.repository

import app.account.ApiErrorException
import app.appointment.AppointmentDetailNavArgs
import app.core.ApiRequest
import app.core.RequestCallbacks
import app.network.ApiException
import com.albelix.mfClass.model.MFEventScheduleButtons
import com.albelix.module.Module
import kotlinx.coroutines.suspendCancellableCoroutine
import network.NetworkRequest
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * The requests behind [AppointmentRepository]: each sends a [NetworkRequest] and returns it once
 * answered (the answer text in its body); a failure throws [ApiErrorException].
 */
internal suspend fun requestAppointmentTypes(module: Module, resourceId: String): NetworkRequest =
    send(NetworkRequest("appointments/services", "GET", null).apply {
        addQueryParam(module.id.toLong(), "moduleId")
        addQueryParam(module.identityProviderId, "providerId")
        resourceId.trim().takeIf { it.isNotEmpty() }?.let { addQueryParam(it, "serviceName") }
    })

internal suspend fun requestAppointmentSlots(
    module: Module,
    resourceId: String,
    appointmentTypeId: String?,
    startDate: String,
): NetworkRequest =
    send(NetworkRequest("appointments/list/" + (appointmentTypeId ?: resourceId), "GET", null).apply {
        addModuleHeaders(module)
        addQueryParam(startDate, "startDate")
    })

internal suspend fun requestAppointmentDetail(module: Module, navArgs: AppointmentDetailNavArgs): NetworkRequest =
    send(NetworkRequest("appointments/" + navArgs.serviceId + "/details", "GET", null).apply {
        addModuleHeaders(module)
        addQueryParam(navArgs.startTime, "startDate")
        addQueryParam(navArgs.endTime, "endDate")
    })

/** Sends the button's request (its url, method and body). */
internal suspend fun submitScheduleButtons(buttons: MFEventScheduleButtons): Result<NetworkRequest> = runCatching {
    send(NetworkRequest(buttons.url, buttons.method, buttons.bodyString, null))
}

private fun NetworkRequest.addModuleHeaders(module: Module) {
    addHeader("moduleId", module.id.toLong().toString())
    providerId = module.identityProviderId?.toString()
}

private suspend fun send(request: NetworkRequest): NetworkRequest = suspendCancellableCoroutine { cont ->
    request.callbacks = object : RequestCallbacks {
        override fun handleEvent(apiRequest: ApiRequest?, o: Any?) {
            if (cont.isActive) cont.resume(request)
        }

        override fun handleResult(apiRequest: ApiRequest?, apiException: ApiException?) {
            if (cont.isActive) cont.resumeWithException(ApiErrorException(apiException))
        }
    }
    request.execute()
}
