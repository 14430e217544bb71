/*
 * Suspends until the occupancy trend request's callback resumes the continuation it was given.
 */
package com.albelix.v2.occupancyTrend.repository

import api.OccupancyTrendRequest

import com.albelix.v2.appointments.repository.ActionResponseCallback

import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun fetchOccupancyTrend(clubId: Int, moduleId: Long?) =
    suspendCancellableCoroutine { continuation ->
        OccupancyTrendRequest(clubId, moduleId, ActionResponseCallback(continuation, 4)).execute()
    }
