/*
 * Tests SessionsViewModel with an in-memory SessionRepository that returns a fixed result and
 * records the filters it was asked with. load builds a UTC sessions module with two sites and a
 * three-day range. run then launches getSessions in the view model's scope and idles the main
 * looper until it finishes or five seconds pass. The checks cover the filter values, the grouping
 * of sessions into days, day selection, pull to refresh, the empty state and a failure.
 */
package com.albelix.v2.sessions

import android.app.Application
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.albelix.mfClass.model.MFEventScheduleButtons
import com.albelix.module.Module
import com.albelix.v2.sessions.actions.PaymentStatusOutcome
import com.albelix.v2.sessions.actions.PaymentStatusRequestPayload
import com.albelix.v2.sessions.model.SessionCalendarDataModel
import com.albelix.v2.sessions.model.SessionModel
import com.albelix.v2.sessions.repository.SessionRepository
import com.albelix.v2.sessions.ui.PullRefreshSessions
import com.albelix.v2.sessions.viewmodel.SessionsViewModel
import com.albelix.v2.utility.EmptyState
import com.albelix.v2.utility.Failure
import com.albelix.v2.utility.Success
import java.time.Duration
import java.util.Date
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import payment.PaymentResponse

/** How the timetable's view model turns the repository's sessions into days and screen states. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SessionsViewModelTest {
    private val day = 86_400_000L
    /**
     * Integer division rounds the current time down to the start of its UTC day; for example, 1.5
     * days in milliseconds becomes exactly 1 day.
     */
    private val midnight = System.currentTimeMillis() / day * day

    /**
     * Only fetchClassSessions is used here, and the other two methods throw if reached.
     */
    private class Repository(val answer: Result<List<SessionModel>>) : SessionRepository {
        /**
         * Holds the last filters passed in, or null until a fetch happens.
         */
        var filters: Map<String, Any>? = null
        override suspend fun fetchClassSessions(filters: Map<String, Any>): Result<List<SessionModel>> {
            this.filters = filters
            return answer
        }
        override suspend fun executeScheduleButtonAction(button: MFEventScheduleButtons, slotReference: String?): Result<PaymentResponse> = throw UnsupportedOperationException()
        override suspend fun fetchPaymentStatus(payload: PaymentStatusRequestPayload): Result<PaymentStatusOutcome> = throw UnsupportedOperationException()
    }

    private fun session(id: String, start: Long) = SessionModel(id, "", "", "", id, "", null, "", "", null, null, null, null,
        Date(start), null, null, null, null, null, null, null, null, null, null, null, null)

    /**
     * Waits until block has run, idling the main looper in 50 ms steps, and returns after five
     * seconds even if it has not finished.
     */
    private fun run(vm: SessionsViewModel, block: suspend () -> Unit) {
        var done = false
        vm.viewModelScope.launch { block(); done = true }
        val end = System.currentTimeMillis() + 5_000
        while (!done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    private fun load(repository: Repository): SessionsViewModel {
        // untilMidnightInDays of 3 gives the three days checked below: today, tomorrow and the day
        // after.
        val module = Module.getModule(JSONObject("""{"id":1001,"type":"SESSIONS","timezone":"UTC",
            "filters":{"classFilters":{"siteIds":["s1","s2"],"activityIds":[]},"untilMidnightInDays":3}}"""))
        val vm = SessionsViewModel(repository, mapOf("kModuleKey" to module))
        run(vm) { vm.getSessions() }
        return vm
    }

    @Test
    fun sessionsAreAskedForTheModulesDaysAndGroupedByDay() {
        // a and b start one and two hours into tomorrow, and c starts exactly at the following
        // midnight.
        val repository = Repository(Result.success(listOf(session("a", midnight + day + 3_600_000), session("b", midnight + day + 7_200_000),
            session("c", midnight + 2 * day))))
        val vm = load(repository)

        val filters = repository.filters!!
        assertEquals("s1,s2", filters["siteIds"])
        // An empty activityIds list becomes an empty string, just as the two sites join into
        // "s1,s2".
        assertEquals("", filters["activityIds"])
        assertEquals(java.time.Instant.ofEpochMilli(midnight).toString(), filters["dateFrom"])
        // dateTo is the start of the third day, midnight plus two days, while dateFrom is today's
        // midnight.
        assertEquals(java.time.Instant.ofEpochMilli(midnight + 2 * day).toString(), filters["dateTo"])

        // Three days from today; the first is selected and is empty, the next two hold their sessions.
        val days = ((vm.state.value as Success).data as List<*>).flatMap { (it as SessionCalendarDataModel).days }
        // Today holds nothing, tomorrow holds a and b in order, and the day after holds c.
        assertEquals(listOf(emptyList(), listOf("a", "b"), listOf("c")), days.map { d -> d.sessions.map { it.id } })
        assertEquals(days[0].id, vm.currentSelectedId.value)
        assertEquals(emptyList<Any>(), vm.currentSessions.value)
        vm.onSessionIdSelected(days[1].id)
        assertEquals(listOf("a", "b"), vm.currentSessions.value.map { it.id })
        assertFalse(vm.isListRefreshing())

        // Pull to refresh loads the days again, without a second copy of their sessions, and lowers its flag.
        val refreshing = mutableStateOf(true)
        // After the refresh the days still hold one copy of each session, and the refreshing flag
        // is lowered to false.
        run(vm) { PullRefreshSessions(vm, refreshing) }
        assertEquals(listOf(emptyList(), listOf("a", "b"), listOf("c")),
            ((vm.state.value as Success).data as List<*>).flatMap { (it as SessionCalendarDataModel).days }.map { d -> d.sessions.map { it.id } })
        assertFalse(refreshing.value)
    }

    @Test
    fun noSessionsGiveTheEmptyStateAndAFailedLoadTheFailure() {
        // An empty list gives the EmptyState object, not a Success with no days.
        assertEquals(EmptyState, load(Repository(Result.success(emptyList()))).state.value)

        val failed = load(Repository(Result.failure(RuntimeException("Server down"))))
        // The failure keeps the repository's exception message, and the list is not left
        // refreshing.
        assertEquals("Server down", (failed.state.value as Failure).error.message)
        assertFalse(failed.isListRefreshing())
    }
}
