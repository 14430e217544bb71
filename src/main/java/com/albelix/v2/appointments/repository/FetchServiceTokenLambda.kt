/*
 * Suspends on a services request for one service name and returns whatever its callback resumes
 * with.
 */
package com.albelix.v2.appointments.repository

import appointments.AppointmentServicesRequest
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Module id and identity provider come from repository.module, and both are passed as null when
 * there is no module.
 */
internal suspend fun fetchServiceToken(
    repository: AppointmentRepository,
    serviceName: String
): Any? =
    suspendCancellableCoroutine { cont ->
        AppointmentServicesRequest(
            moduleId = repository.module?.id?.toLong(),
            identityProviderId = repository.module?.identityProviderId,
            serviceName = serviceName,
            callbacks = ActionResponseCallback(cont, 1)
        ).execute()
    }
