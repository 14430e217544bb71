/*
 * Suspends until the occupancy trend refresh request's callback resumes the continuation it was
 * given.
 */
package com.albelix.v2.occupancyTrend.repository

import api.OccupancyTrendRefreshRequest

import com.albelix.v2.appointments.repository.AppointmentResponseCallback

import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun refreshOccupancyTrend(clubId: Int, moduleId: Long?)=
    suspendCancellableCoroutine { continuation ->
        OccupancyTrendRefreshRequest(clubId, moduleId, AppointmentResponseCallback(continuation, 4)).execute()
    }
