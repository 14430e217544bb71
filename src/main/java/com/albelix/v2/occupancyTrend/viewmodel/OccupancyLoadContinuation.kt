/*
 * Loads a club's occupancy trend and live status and folds both into the view model's UI state for
 * one day. With no club it refreshes only the calendar anchors. Otherwise it marks loading, waits
 * for both requests and maps the live result to status, count and empty-state values. It then
 * writes one of three final states: empty trend, loaded trend or failed trend. All four state
 * writes go through buildUiState with slots for the chosen day, and only a successful non-empty
 * trend leaves cachedTrendResponse set.
 */
package com.albelix.v2.occupancyTrend.viewmodel

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.updateAndGet
import trenddata.LiveOccupancyResponse
import trenddata.TrendResponse
import trenddata.TrendUtils

/**
 * Trend + live fire in parallel and both must land before the UI state
 * is updated. Total loading duration = max(trend, live).
 */
internal suspend fun OccupancyTrendViewModel.loadOccupancy() {
    // A null module gives a null clubId, which sends control to the no-club branch below.
    val clubId = module?.clubId
    // The day is captured before any request, and the empty and failure branches keep it instead
    // of a server day.
    val day = _uiState.value.selectedDay

    if (clubId == null) {
        // Without a club there is nothing to load; only the calendar anchors are refreshed.
        val calendar = calendarAnchors(day)
        _uiState.updateAndGet {
            buildUiState(
                it.copy(
                    isLoading = false,
                    todayChipDay = calendar.todayChipDay,
                    slots = slotsForDay(day),
                    versusDay = calendar.versus,
                    nowHour = calendar.nowHour,
                )
            )
        }
        return
    }

    // The previous loadError is cleared here, so an old error is not shown next to the new loading
    // flag.
    _uiState.updateAndGet { it.copy(isLoading = true, loadError = null) }

    val trendResult: Result<TrendResponse>
    val liveResult: Result<LiveOccupancyResponse>

    coroutineScope {
        // runCatching inside each async turns a failed request into a Result, so one failure does
        // not cancel the sibling request or throw out of coroutineScope.
        val trendDeferred = async { runCatching { repository.getTrend(clubId) } }
        val liveDeferred = async { runCatching { repository.getLive(clubId) } }
        trendResult = trendDeferred.await()
        liveResult = liveDeferred.await()
    }

    val live = liveResult.getOrNull()
    // A failed live request is not fatal.
    val liveSilentError = liveResult.exceptionOrNull()?.let { it.message ?: it.toString() }
    // Examples: status "LIVE" with liveCount 12 gives ("LIVE", 12, false), while status "closed"
    // gives ("closed", null, true). A null status also takes the else branch and gives (null,
    // null, true).
    val (liveStatus, communicating, showEmpty) = when {
        liveSilentError != null -> Triple(null, null, false)
        live == null -> Triple(null, null, false)
        live.status?.equals("live", ignoreCase = true) == true -> Triple(live.status, live.liveCount, false)
        else -> Triple(live.status, null, true)
    }

    try {
        // getOrThrow rethrows a failed trend request into the catch below, so network errors and
        // thrown errors share one path.
        val response = trendResult.getOrThrow()
        // A null or empty day list still keeps the live values, but the day is left unchanged and
        // the error text is fixed.
        if (response.days.isNullOrEmpty()) {
            cachedTrendResponse = null
            val calendar = calendarAnchors(day)
            _uiState.updateAndGet {
                buildUiState(
                    it.copy(
                        isLoading = false,
                        loadError = "No occupancy data",
                        slots = slotsForDay(day),
                        todayChipDay = calendar.todayChipDay,
                        versusDay = calendar.versus,
                        nowHour = calendar.nowHour,
                        isLoadingDay = false,
                        showEmptyState = showEmpty,
                        communicatingHours = communicating,
                        liveSilentError = liveSilentError,
                        liveStatus = liveStatus,
                    )
                )
            }
            return
        }

        cachedTrendResponse = response
        // hasInitialSelection is set only on a non-empty success, so after an empty or failed
        // first load the next success still picks the server's today. The order of preference is
        // today, then the first listed day, then the current day. Later loads keep whatever day is
        // selected.
        val targetDay = if (!hasInitialSelection) {
            hasInitialSelection = true
            TrendUtils.serverTodayDay(response) ?: TrendUtils.firstListedDay(response) ?: day
        } else day

        val calendar = calendarAnchors(targetDay)
        _uiState.updateAndGet {
            buildUiState(
                it.copy(
                    isLoading = false,
                    hasLoaded = true,
                    selectedDay = targetDay,
                    todayChipDay = calendar.todayChipDay,
                    versusDay = calendar.versus,
                    nowHour = calendar.nowHour,
                    slots = slotsForDay(targetDay),
                    isLoadingDay = false,
                    showEmptyState = showEmpty,
                    communicatingHours = communicating,
                    liveSilentError = liveSilentError,
                    liveStatus = liveStatus,
                )
            )
        }
    } catch (e: Exception) {
        // The cached response is dropped so that it never outlives a failed load.
        cachedTrendResponse = null
        val calendar = calendarAnchors(day)
        _uiState.updateAndGet {
            buildUiState(
                it.copy(
                    isLoading = false,
                    loadError = e.message ?: e.toString(),
                    todayChipDay = calendar.todayChipDay,
                    versusDay = calendar.versus,
                    nowHour = calendar.nowHour,
                    slots = slotsForDay(day),
                    isLoadingDay = false,
                    showEmptyState = showEmpty,
                    communicatingHours = communicating,
                    liveSilentError = liveSilentError,
                    liveStatus = liveStatus,
                )
            )
        }
    }
}
