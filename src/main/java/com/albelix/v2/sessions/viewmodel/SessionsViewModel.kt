/*
 * Loads a module's class sessions for a date window and turns them into month-by-month calendar
 * blocks, where the selected day decides the visible session list; each part is exposed to the
 * screen as a state flow. getSessions reads the SessionModule from launchOptions under
 * "kModuleKey" and takes site and activity ids from its filters JSON. It derives the window in
 * computeDateRange and fetches on the IO dispatcher. Back on the main dispatcher, it rebuilds
 * calendarData through buildCalendarData, selects the first day and publishes Success or
 * EmptyState. allSessions, calendarData, the selected day id and currentSessions are rewritten
 * together after each fetch, and currentSessions is read out of calendarData, so the blocks must
 * be built before a day is selected. Clicks leave through two shared flows: listEvents for
 * navigation, and actionEvents for the schedule-button chain, which ends by forcing a fresh load.
 */
package com.albelix.v2.sessions.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.albelix.module.SessionModule
import com.albelix.v2.sessions.model.MFACalendarDataProtocol
import com.albelix.v2.sessions.model.SessionCalendarDataModel
import com.albelix.v2.sessions.model.SessionCalendarDayDataModel
import com.albelix.v2.sessions.model.SessionCalendarDayDataProtocol
import com.albelix.v2.sessions.model.SessionListItemPresentable
import com.albelix.v2.sessions.repository.SessionRepository
import com.albelix.v2.sessions.actions.PaymentStatusRequestPayload
import com.albelix.v2.sessions.actions.ScheduleActionProcessor
import com.albelix.v2.sessions.actions.SessionActionBase
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import com.albelix.v2.cart.repository.CartCountRepository
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import app.session.badge.Available as AvailableStatus
import com.albelix.v2.utility.UiState as SessionState
import com.albelix.v2.utility.Failure
import com.albelix.v2.utility.EmptyState
import com.albelix.v2.utility.Success

/**
 * launchOptions must hold a SessionModule under "kModuleKey", or loading ends in Failure and
 * moduleName is empty. A null cartCountRepository makes isCartAvailable false, and
 * refreshCartCount then starts nothing.
 */
class SessionsViewModel(
    internal val repository: SessionRepository,
    private val launchOptions: Map<String, Any?>,
    /** Counts the member's cart for the top bar's badge; without one the timetable has no cart. */
    internal val cartCountRepository: CartCountRepository? = null,
) : SessionsViewModelContract, ViewModel() {
    /**
     * Starts as Dismissed. Within this class getSessions moves it: to Failure on bad input or a
     * fetch error, otherwise to EmptyState or to Success holding a copy of the month blocks.
     */
    private val _state = MutableStateFlow<SessionState>(SessionState.Dismissed)
    override val state: StateFlow<SessionState> = _state

    /** The state holder under the name the state-setting helpers of this package use. */
    internal val stateFlow: MutableStateFlow<SessionState> get() = _state

    /**
     * The safe cast means a missing key or a value of another type gives an empty name rather than
     * an exception.
     */
    override val moduleName: String = (launchOptions["kModuleKey"] as? SessionModule)?.name.orEmpty()

    /**
     * Month blocks, each holding its days, rebuilt in place by buildCalendarData; readers only get
     * copies through Success.
     */
    private val calendarData = mutableListOf<MFACalendarDataProtocol>()
    /**
     * Every fetched session across the window; each calendar day takes its share by filtering this
     * list with isSameDay.
     */
    private var allSessions: List<SessionListItemPresentable> = emptyList()


    override fun isListRefreshing(): Boolean = sessionsFetchStarted

    override fun cartCountProgramIdHint(): String? = null

    /**
     * A null programId is passed to fetchCartCount as an empty string.
     */
    override fun refreshCartCount(programId: String?) {
        if (isCartAvailable()) viewModelScope.launch { fetchCartCount(programId.orEmpty()) }
    }

    /**
     * True from the start of getSessions until it publishes a result; each return path shown there
     * resets it on the main dispatcher.
     */
    var sessionsFetchStarted = false

    private val _cartItemCount = MutableStateFlow(0)
    override val cartItemCount: StateFlow<Int> = _cartItemCount.asStateFlow()
    internal val mutableCartItemCount: MutableStateFlow<Int> get() = _cartItemCount

    /**
     * Raised by one each time a fresh load empties allSessions, so observers can tell a reset list
     * from a longer one.
     */
    private val _sessionsListVersion = MutableStateFlow(0)
    override val sessionsListVersion: StateFlow<Int> = _sessionsListVersion.asStateFlow()

    override fun isCartAvailable(): Boolean {
        return cartCountRepository != null
    }


    /**
     * Has no replay or buffer, so an event emitted while nothing collects it is dropped and emit
     * returns at once.
     */
    private val _listEvents = MutableSharedFlow<SessionEvent>()
    override val listEvents = _listEvents.asSharedFlow()



    /**
     * Tapping the day that is already selected does nothing, so the sessions are not filtered
     * again.
     */
    override fun onSessionIdSelected(dayId: Int) {
        if (_currentSelectedId.value != dayId) {
            _currentSelectedId.value = dayId
            updateCurrentSessionsForDay(dayId)
        }
    }
    /**
     * The id of the first day in the first month block, or 0 when the calendar is empty or that
     * entry is not a SessionCalendarDayDataProtocol.
     */
    private val getFirstDayId: Int
        get() {
            return (calendarData.firstOrNull()?.days?.firstOrNull() as? SessionCalendarDayDataProtocol)?.id ?: 0
        }
    /**
     * Compares era, year and day of year in timeZone rather than raw instants. Example: 23:00 UTC
     * and 01:00 UTC the next day are different days in UTC, but both fall on the later day in a
     * zone two hours ahead.
     */
    private fun isSameDay(date1: Date, date2: Date, timeZone: TimeZone): Boolean {
        val cal1 = Calendar.getInstance(timeZone)
        cal1.time = date1
        val cal2 = Calendar.getInstance(timeZone)
        cal2.time = date2
        return cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA) &&
                cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR)
    }

    /**
     * Set back to false by buttonActionProcessor's onActionFailed.
     */
    val _showLoader = MutableStateFlow(false)
    override val showLoader: StateFlow<Boolean> = _showLoader.asStateFlow()

    val _licenseUserMessage = MutableStateFlow<Pair<String, String>?>(null)
    override val licenseUserMessage: StateFlow<Pair<String, String>?> = _licenseUserMessage.asStateFlow()

    /** The session whose schedule button runs in [buttonActionProcessor]; its payments are checked for it. */
    var actionSessionId: String = ""

    /**
     * Fed by buttonActionProcessor's emitEvent and, like listEvents, keeps no replay. The
     * processor's payment check reads actionSessionId when the check runs, so it must be set
     * before the chain starts. A failed schedule-button request is rethrown into the processor by
     * getOrThrow.
     */
    private val _actionEvents = MutableSharedFlow<SessionActionBase>()

    /** The schedule-button chain's steps (licence check, payment page, links) for the screen to run. */
    val actionEvents = _actionEvents.asSharedFlow()

    /**
     * A list row's schedule-button chain; LogoutTask 19 hands it the licence check's outcome. When
     * the chain ends the sessions are loaded again, so the rows show their new state.
     */
    val buttonActionProcessor = ScheduleActionProcessor(
        scope = viewModelScope,
        executeApiRequest = { button -> repository.executeScheduleButtonAction(button, null).getOrThrow() },
        resolvePaymentStatus = { p -> repository.fetchPaymentStatus(PaymentStatusRequestPayload(actionSessionId, p.url, p.expression, p.ssoTemplate, p.paymentMeta, p.type)).getOrNull() != null },
        emitEvent = { event -> _actionEvents.emit(event) },
        onActionChainCompleted = { getSessions(isLoadMore = false, shouldForceReload = true) },
        onActionFailed = { _showLoader.value = false },
    )

    private val _scheduleButtonAlert = MutableStateFlow<ScheduleButtonAlertModel?>(null)
    override val scheduleButtonAlert: StateFlow<ScheduleButtonAlertModel?> = _scheduleButtonAlert.asStateFlow()

    private val _dayErrors = MutableStateFlow<Map<Int, String>>(emptyMap())
    override val dayErrors: StateFlow<Map<Int, String>> = _dayErrors.asStateFlow()

    /**
     * Searches allSessions, so between the start of a fresh load and its result it returns null
     * for every id.
     */
    override fun getSessionById(sessionId: String): SessionListItemPresentable? {
        return allSessions.find { it.id == sessionId }
    }

    /**
     * Only an AvailableStatus row gets the primary "Book now"; every other status gets the
     * secondary "View".
     */
    override fun getListButtonStatus(item: SessionListItemPresentable): ListButtonStatus {
        val isAvailable = item.status is AvailableStatus
        return ListButtonStatus(
            label = if (isAvailable) "Book now" else "View",
            scheduleButtonStyle = if (isAvailable) ButtonStyle.Primary else ButtonStyle.Secondary
        )
    }

    /**
     * Launched in viewModelScope because emit suspends; only the row's id is passed on.
     */
    override fun onListButtonClicked(item: SessionListItemPresentable) {
        viewModelScope.launch {
            _listEvents.emit(NavigateToDetail(item.id))
        }
    }

    /**
     * Day ids from buildCalendarData are at least 101, so the initial 0 matches no day.
     */
    private val _currentSelectedId = MutableStateFlow(0)
    override val currentSelectedId: StateFlow<Int> = _currentSelectedId

    private val _currentSessions = MutableStateFlow<List<SessionListItemPresentable>>(emptyList())
    override val currentSessions: StateFlow<List<SessionListItemPresentable>> = _currentSessions




    override suspend fun getSessions(isLoadMore: Boolean, shouldForceReload: Boolean) {
        // A fresh load empties allSessions and bumps the version before any check runs, so a load
        // that later fails still leaves the list empty.
        if (!isLoadMore) {
            withContext(Dispatchers.Main) {
                allSessions = emptyList()
                _sessionsListVersion.value += 1
            }
        }

        sessionsFetchStarted = true
        val module = launchOptions["kModuleKey"] as? SessionModule
            ?: run {
                withContext(Dispatchers.Main) {
                    _state.value = Failure(IllegalArgumentException("Missing SessionModule"))
                    sessionsFetchStarted = false
                }
                return
            }

        // filters must contain a classFilters object with siteIds and activityIds arrays.
        // Malformed JSON or a missing key throws and is published as Failure with that exception.
        // Example: siteIds ["12", "", "7"] becomes ["12", "7"] and is sent as "12,7".
        val filtersJSON = module.filters
        val (siteIds, activityIds) = try {
            val json = JSONObject(filtersJSON)
            val classFilters = json.getJSONObject("classFilters")
            classFilters.getJSONArray("siteIds").toStringList() to classFilters.getJSONArray("activityIds").toStringList()
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                _state.value = Failure(e)
                sessionsFetchStarted = false
            }
            return
        }


        // Both dates are written in UTC with a literal Z suffix, and a null range makes params
        // null.
        val params = computeDateRange(module)?.let { (dateFrom, dateTo) ->
            val fmt = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
            mapOf(
                "siteIds"    to siteIds.joinToString(","),
                "activityIds" to activityIds.joinToString(","),
                "dateFrom"   to fmt.format(dateFrom),
                "dateTo"     to fmt.format(dateTo)
            )
        }

        if (params == null) {
            withContext(Dispatchers.Main) {
                _state.value = Failure(IllegalArgumentException("Invalid request parameters"))
                sessionsFetchStarted = false
            }
            return
        }

        // Computed again here to keep both dates for buildCalendarData, which draws the calendar
        // over this window.
        val dateRange = computeDateRange(module)
        if (dateRange == null) {
            withContext(Dispatchers.Main) {
                _state.value = Failure(IllegalStateException("Invalid date range"))
                sessionsFetchStarted = false
            }
            return
        }
        val (calendarStartDate, calendarEndDate) = dateRange

        // The repository call runs on the IO dispatcher; both result branches switch back to the
        // main dispatcher before touching state.
        val result = withContext(Dispatchers.IO) {
            repository.fetchClassSessions(params)
        }
        result.onSuccess { fetchedSessions ->
            withContext(Dispatchers.Main) {
                // A load-more adds to the pages already held; a fresh load replaces them, so two
                // fresh loads that overlap leave each session once.
                allSessions = (if (isLoadMore) allSessions else emptyList()) + fetchedSessions
                // The calendar must be rebuilt first, because getFirstDayId and
                // updateCurrentSessionsForDay both read calendarData. The selection resets to the
                // first day after every successful fetch, a load-more included.
                buildCalendarData(calendarStartDate, calendarEndDate)
                val firstDate = getFirstDayId
                _currentSelectedId.value = firstDate
                updateCurrentSessionsForDay(firstDate)
                // A copy is published, so the next clear() in buildCalendarData cannot change a
                // state already emitted.
                _state.value = if (calendarData.isEmpty()) EmptyState else Success(calendarData.toList())
                sessionsFetchStarted = false
            }

        }.onFailure { throwable ->
            withContext(Dispatchers.Main) {
                _state.value = Failure(throwable)
                sessionsFetchStarted = false
            }
        }
    }

    /**
     * Uses the first month block that holds a day with this id; if none does, currentSessions
     * keeps its previous value.
     */
    fun updateCurrentSessionsForDay(dayId: Int) {
        for (calendarData in calendarData) {
            val daysList = calendarData.days
            val selectedDay = daysList.filterIsInstance<SessionCalendarDayDataProtocol>().find { it.id == dayId }
            if (selectedDay != null) {
                _currentSessions.value = selectedDay.sessions
                break
            }
        }
    }

    /**
     * Walks one day at a time from startDate to endDate inclusive in the module's time zone,
     * giving each day its sessions and grouping days by their "MMM yyyy" label. Example: a window
     * from 28 January to 3 February yields block 1 with the four January days and block 2 with
     * three February days.
     */
    private fun buildCalendarData(startDate: Date, endDate: Date) {
        // With no sessions, the calendar and the shown sessions are cleared.
        if (allSessions.isEmpty()) {
            calendarData.clear()
            _currentSessions.value = emptyList()
            return
        }

        val module = launchOptions["kModuleKey"] as? SessionModule
        // Falls back to Europe/London when there is no module or no time zone;
        // TimeZone.getTimeZone turns an unknown id into GMT.
        val timeZone = TimeZone.getTimeZone(module?.timezone ?: "Europe/London")

        val cal = Calendar.getInstance(timeZone)
        var currentDate = startDate
        // Labels use the device locale, so the month text follows the user's language.
        var monthFormatter = SimpleDateFormat("MMM yyyy", Locale.getDefault()).apply {
            setTimeZone(timeZone)
        }
        // Taken from the first day itself, so the first pass never closes an empty block.
        var currentMonthDisplay = monthFormatter.format(currentDate)

        calendarData.clear()

        var daysList = mutableListOf<SessionCalendarDayDataModel>()
        // Block ids count up from 1 in calendar order.
        var monthId = 1

        // With untilMidnightInDays of 0, endDate lies a day before startDate, no day is added, and
        // the calendar stays empty.
        while (currentDate <= endDate || isSameDay(currentDate, endDate, timeZone)) {
            // Month header change check
            val newMonthDisplay = SimpleDateFormat("MMM yyyy", Locale.getDefault()).apply {
                setTimeZone(timeZone)
            }.format(currentDate)

            val daySessions = allSessions.filter { isSameDay(it.date, currentDate, timeZone) }

            cal.time = currentDate

            val dayNumber = cal.get(Calendar.DAY_OF_MONTH)
            val monthNumber = cal.get(Calendar.MONTH) + 1
            // Example: 5 March gives 5 * 100 + 3 = 503, and 31 December gives 3112.
            val dayId = dayNumber * 100 + monthNumber

            val dayOfWeekFormatter = SimpleDateFormat("EEE", Locale.getDefault()).apply {
                setTimeZone(timeZone)
            }

            val dayData = SessionCalendarDayDataModel(
                id = dayId,
                dayDisplay = dayNumber.toString(),
                dayOfWeekDisplay = dayOfWeekFormatter.format(currentDate),
                hasSession = daySessions.isNotEmpty(),
                sessions = daySessions
            )

            // A month block is closed either when the "MMM yyyy" label changes, before the new
            // month's first day is added, or on the range's last day, so the final partial month
            // is always added.
            if (currentMonthDisplay != newMonthDisplay) {
                calendarData.add(SessionCalendarDataModel(id = monthId, display = currentMonthDisplay, days = daysList.toList()))
                daysList = mutableListOf()
                monthId++
                currentMonthDisplay = newMonthDisplay
            }
            daysList.add(dayData)

            val isLastDayOfRange = isSameDay(currentDate, endDate, timeZone)
            if (isLastDayOfRange) {
                val monthData = SessionCalendarDataModel(
                    id = monthId,
                    display = currentMonthDisplay,
                    days = daysList.toList()
                )
                calendarData.add(monthData)

                daysList = mutableListOf()
                monthId++
                currentMonthDisplay = newMonthDisplay
            }

            // Adds one calendar day in the module's zone, so the time of day stays the same across
            // a daylight-saving change.
            cal.time = currentDate
            cal.add(Calendar.DATE, 1)
            currentDate = cal.time
        }
    }


    /**
     * Keeps order and drops entries that are blank after toString; a number such as 7 becomes "7".
     */
    fun JSONArray.toStringList(): List<String> {
        return (0 until length()).mapNotNull { idx ->
            opt(idx)?.toString()?.takeIf { it.isNotBlank() }
        }
    }
    /**
     * Returns a window of untilMidnightInDays days starting at a UTC midnight, or null when
     * filters are absent or not a JSON object.
     */
    private fun computeDateRange(module: SessionModule): Pair<Date, Date>? {

        val filtersJson = module.filters ?: run { return null }
        val filtersObj = try { JSONObject(filtersJson) } catch (_: Exception) { return null }

        val startStr: String? = filtersObj.optString("startDate", null)
        // Defaults to 7 when the key is missing or not a number.
        val untilMidnightInDays: Int = filtersObj.optInt("untilMidnightInDays", 7)

        val parser = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }

        // Today's UTC midnight is the earliest start allowed.
        val utcCal = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
            time = Date()
            set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0);       set(Calendar.MILLISECOND, 0)
        }
        var fromDate = utcCal.time

        // A startDate that fails to parse is ignored. A parsed one is cut to its UTC midnight and
        // used only if it is not before today. Example: today D with startDate D+3 15:30 gives
        // fromDate D+3 00:00.
        if (!startStr.isNullOrBlank()) {
            runCatching { parser.parse(startStr) }.getOrNull()?.let { parsed ->
                utcCal.time = parsed
                utcCal.set(Calendar.HOUR_OF_DAY, 0); utcCal.set(Calendar.MINUTE, 0)
                utcCal.set(Calendar.SECOND, 0);       utcCal.set(Calendar.MILLISECOND, 0)
                val sod = utcCal.time
                if (!sod.before(fromDate)) fromDate = sod
            }
        }
        val localCal = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        localCal.time = fromDate
        // Adds n - 1 days so the window counts both ends: with 7, toDate is fromDate plus 6 days.
        localCal.add(Calendar.DAY_OF_YEAR, untilMidnightInDays - 1)
        val toDate = localCal.time

        return fromDate to toDate
    }

}
