package com.albelix.v2.appointments.viewmodel

import android.net.Uri
import androidx.lifecycle.ViewModel
import app.appointment.AppointmentSlotItem
import app.appointment.AppointmentSlotsResponse
import com.albelix.utils.UrlUtils
import com.albelix.v2.appointments.repository.AppointmentRepository
import com.albelix.v2.appointments.repository.fetchAppointmentSlots
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneId

/**
 * State of the appointment slots screen: the slots of the chosen appointment type over a range of
 * days, the loading flag the licence-check and booking callbacks set, and the links to open.
 */
class AppointmentViewModel(
    private val repository: AppointmentRepository,
) : ViewModel() {
    /** Set by the booking, licence-check and web-flow callbacks while they run. */
    val isLoading = MutableStateFlow(false)

    /** The same flow as [isLoading]. */
    val loadingFlow: MutableStateFlow<Boolean>
        get() = isLoading

    val appointmentSlots = MutableStateFlow<List<AppointmentSlotItem>>(emptyList())

    val openLinkFlow = MutableSharedFlow<OpenAppLink>()

    private var appointmentTypeId: String? = null
    private var numberOfDays = 0

    /**
     * Loads the slots of [appointmentTypeId] from today over [numberOfDays] days. With [force]
     * false the same type and range are not loaded twice.
     */
    suspend fun loadSlotsForRange(appointmentTypeId: String, numberOfDays: Int, force: Boolean) {
        if (!force && appointmentTypeId == this.appointmentTypeId && numberOfDays == this.numberOfDays) {
            return
        }
        this.appointmentTypeId = appointmentTypeId
        this.numberOfDays = numberOfDays
        val today = LocalDate.now(ZoneId.systemDefault())
        val endDate = today.plusDays((numberOfDays - 1).toLong())
        isLoading.value = true
        try {
            val response = fetchAppointmentSlots(
                repository,
                appointmentTypeId,
                today.toString(),
                endDate.toString()
            ) as? AppointmentSlotsResponse
            appointmentSlots.value = response?.slotsOrEmpty().orEmpty()
        } finally {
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
