package com.albelix.v2.appointments.viewmodel

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.appointment.AppointmentSlotItem
import app.appointment.AppointmentSlotsResponse
import com.albelix.mfClass.model.MFEventScheduleButtons
import com.albelix.utils.UrlUtils
import com.albelix.v2.appointments.repository.AppointmentRepository
import com.albelix.v2.appointments.repository.fetchAppointmentSlots
import com.albelix.v2.appointments.ui.AppointmentLoadState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneId

/** One day of the slots calendar: [dayId] is [dayKey] of [date]. */
data class AppointmentDayItem(val dayId: Int, val date: LocalDate)

/** A message for the slots screen's snackbar. */
data class AppointmentToast(val message: String, val isSuccess: Boolean)

/**
 * State of the appointment slots screen: the days of the range, the slots of the chosen appointment
 * type per day, the loading flag the licence-check and booking callbacks set, and the links to open.
 */
class AppointmentViewModel(
    private val repository: AppointmentRepository,
) : ViewModel() {
    /** Set by the booking, licence-check and web-flow callbacks while they run. */
    val isLoading = MutableStateFlow(false)

    /** The same flow as [isLoading]. */
    val loadingFlow: MutableStateFlow<Boolean>
        get() = isLoading

    private val loadState = MutableStateFlow(AppointmentLoadState.LOADING)
    private val calendarItems = MutableStateFlow<List<AppointmentDayItem>>(emptyList())
    private val selectedDayId = MutableStateFlow<Int?>(null)
    private val slotsByDayId = MutableStateFlow<Map<Int, List<AppointmentSlotItem>>>(emptyMap())
    private val fetchingDayId = MutableStateFlow<Int?>(null)
    private val bookingConfirmAlert = MutableStateFlow<AppointmentBookingConfirmAlert?>(null)
    private val showToast = MutableSharedFlow<AppointmentToast>(extraBufferCapacity = 1)
    private var onBookingCompleted: () -> Unit = {}

    val openLinkFlow = MutableSharedFlow<OpenAppLink>()

    private var appointmentTypeId: String? = null
    private var numberOfDays = 0

    fun getLoadState(): StateFlow<AppointmentLoadState> = loadState
    fun getCalendarItems(): StateFlow<List<AppointmentDayItem>> = calendarItems
    fun getSelectedDayId(): StateFlow<Int?> = selectedDayId
    fun getSlotsByDayId(): StateFlow<Map<Int, List<AppointmentSlotItem>>> = slotsByDayId
    fun getFetchingDayId(): StateFlow<Int?> = fetchingDayId
    fun getShowLoader(): StateFlow<Boolean> = isLoading
    fun getBookingConfirmAlert(): StateFlow<AppointmentBookingConfirmAlert?> = bookingConfirmAlert
    fun getShowToast(): SharedFlow<AppointmentToast> = showToast

    fun setOnBookingCompleted(callback: () -> Unit) {
        onBookingCompleted = callback
    }

    /** Loads the days and slots of [appointmentTypeId] for [numberOfDays] days from today, once per type and range. */
    fun checkCalendarSlots(appointmentTypeId: String, numberOfDays: Int) {
        viewModelScope.launch { loadSlotsForRange(appointmentTypeId, numberOfDays, false) }
    }

    /**
     * Loads the slots of [appointmentTypeId] from today over [numberOfDays] days and groups them
     * per day. With [force] false the same type and range are not loaded twice; a forced load keeps
     * the list on screen while it runs.
     */
    suspend fun loadSlotsForRange(appointmentTypeId: String, numberOfDays: Int, force: Boolean) {
        if (!force && appointmentTypeId == this.appointmentTypeId && numberOfDays == this.numberOfDays) {
            return
        }
        this.appointmentTypeId = appointmentTypeId
        this.numberOfDays = numberOfDays
        val today = LocalDate.now(ZoneId.systemDefault())
        val endDate = today.plusDays((numberOfDays - 1).toLong())
        val days = (0 until numberOfDays).map { today.plusDays(it.toLong()) }.associateBy { dayKey(it) }
        calendarItems.value = days.map { (id, date) -> AppointmentDayItem(id, date) }
        if (selectedDayId.value !in days) selectedDayId.value = days.keys.firstOrNull()
        if (!force) loadState.value = AppointmentLoadState.LOADING
        try {
            val response = fetchAppointmentSlots(
                repository,
                appointmentTypeId,
                today.toString(),
                endDate.toString()
            ) as? AppointmentSlotsResponse
            slotsByDayId.value = groupSlotsByDay(response?.slotsOrEmpty().orEmpty(), today, endDate, days)
            loadState.value = AppointmentLoadState.LOADED
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            loadState.value = AppointmentLoadState.FAILED
            showToast.emit(AppointmentToast(e.message ?: "Failed to load appointments", false))
        }
    }

    /** Chooses a day and loads its slots anew. */
    fun selectDay(dayId: Int) {
        selectedDayId.value = dayId
        calendarItems.value.firstOrNull { it.dayId == dayId }?.let { fetchSlotsForDate(it.date) }
    }

    /** Reloads the slots of one day; the other days stay as they are. */
    fun fetchSlotsForDate(date: LocalDate) {
        val typeId = appointmentTypeId ?: return
        val dayId = dayKey(date)
        viewModelScope.launch {
            fetchingDayId.value = dayId
            try {
                val response = fetchAppointmentSlots(repository, typeId, date.toString(), date.toString())
                    as? AppointmentSlotsResponse
                val daySlots = groupSlotsByDay(response?.slotsOrEmpty().orEmpty(), date, date, mapOf(dayId to date))
                slotsByDayId.value = slotsByDayId.value + (dayId to daySlots[dayId].orEmpty())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                showToast.emit(AppointmentToast(e.message ?: "Failed to load appointments", false))
            } finally {
                fetchingDayId.value = null
            }
        }
    }

    fun consumeBookingConfirmAlert() {
        bookingConfirmAlert.value = null
    }

    /** The member confirmed the booking alert: its button's request is sent. */
    fun confirmBooking(alert: AppointmentBookingConfirmAlert) {
        consumeBookingConfirmAlert()
        onConfirmBookingAction(alert.button)
    }

    /** Sends [button]'s request; on success the overlay shows and the slots are reloaded. */
    fun onConfirmBookingAction(button: MFEventScheduleButtons) {
        viewModelScope.launch {
            isLoading.value = true
            repository.executeScheduleButtonAction(button)
                .onSuccess {
                    onBookingCompleted()
                    refreshAppointments()
                }
                .onFailure { showToast.emit(AppointmentToast(it.message ?: "Booking failed", false)) }
            isLoading.value = false
        }
    }

    /** Reloads the current type and range; nothing happens before a type was loaded. */
    suspend fun refreshAppointments() {
        val typeId = appointmentTypeId ?: return
        loadSlotsForRange(typeId, numberOfDays, true)
    }

    fun refresh() {
        RefreshAppointments(this)
    }

    /** [refreshAppointments] under the name the licence-check callbacks call after a grant. */
    suspend fun getMFSchedules() = refreshAppointments()

    /** Set when a licence check ends because the member must sign in first; the screen prompts. */
    val loginRequired = MutableStateFlow(false)

    fun showLoginRequired() {
        loginRequired.value = true
    }

    /** The licence check was cancelled: no booking follows, the slots stay as they are. */
    fun onLicenceCheckCancelled() {
        isLoading.value = false
    }

    /** A web URL, or any link with a scheme (deep links, tel:, mailto:), may be opened. */
    fun shouldOpenLink(url: String): Boolean {
        if (url.isBlank()) return false
        return UrlUtils.isWebUrl(url) || !Uri.parse(url).scheme.isNullOrBlank()
    }

    /** Emits [url] to the screen to open, as a link coming from the licence check. */
    suspend fun openUrl(url: String?) {
        if (url != null && shouldOpenLink(url)) {
            openLinkFlow.emit(OpenAppLink(url = url, fromLicenseCheck = true))
        }
    }

    /** [openUrl] under the name the licence-check callbacks use for a deep link. */
    suspend fun openDeeplink(url: String?) = openUrl(url)

    companion object {
        @JvmStatic
        fun getLoadingFlow(viewModel: AppointmentViewModel): MutableStateFlow<Boolean> = viewModel.isLoading

        /** A licence or web flow ended: the slots are reloaded, as a booking may have changed them. */
        @JvmStatic
        fun onFlowFinished(viewModel: AppointmentViewModel) {
            viewModel.refresh()
        }

        /** The local date of a slot's ISO start time, or null when it is missing or unreadable. */
        @JvmStatic
        fun slotLocalDate(startTime: String?): LocalDate? {
            if (startTime.isNullOrBlank()) return null
            return runCatching {
                OffsetDateTime.parse(startTime).atZoneSameInstant(ZoneId.systemDefault()).toLocalDate()
            }.getOrNull() ?: runCatching { LocalDate.parse(startTime.take(10)) }.getOrNull()
        }
    }
}
