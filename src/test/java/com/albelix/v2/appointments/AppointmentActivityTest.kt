/*
 * Tests the appointment module against a ClubStubServer: booking a free slot through the screens,
 * the licence check in front of a priced slot's Book button, and a preselected service filter.
 * module starts the server, writes its base URL into the session preferences and builds the Module
 * from the server's module 1002, optionally with a filters object put in. Every test calls it
 * before anything talks to the server. open launches AppointmentActivity with that module and
 * records the controller, and stop destroys each recorded controller, runs a second of main-looper
 * time and stops the server. Bookings are checked in the server's own state with select on
 * bookings by slot id.
 */
package com.albelix.v2.appointments

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.club.AppSession
import app.host.ParcelHelper
import clubstub.ClubStubServer
import com.albelix.module.Module
import androidx.lifecycle.viewModelScope
import app.appointment.AppointmentDetailNavArgs
import app.appointment.AppointmentDetailResult
import com.albelix.v2.appointments.repository.AppointmentRepository
import com.albelix.v2.appointments.ui.parseAppointmentFiltersConfig
import com.albelix.v2.appointments.viewmodel.AppointmentAction
import com.albelix.v2.appointments.viewmodel.AppointmentDetailViewModel
import com.albelix.v2.appointments.viewmodel.BookingResultReceived
import com.albelix.v2.appointments.viewmodel.RequestLicenseCheck
import com.albelix.v2.utility.Success
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import run.click
import run.until

/** The appointment module as it opens with its module, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class AppointmentActivityTest {
    private val server = ClubStubServer()

    /**
     * Controllers rather than activities, so stop can run pause, stop and destroy on each one.
     */
    private val opened = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

    @After
    fun stop() {
        // Compose's UI dispatcher outlives the test: its last frames run before the next test.
        opened.forEach { it.pause().stop().destroy() }
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        server.stop()
    }

    private fun module(filters: JSONObject? = null): Module {
        // The server starts here, so a test that never calls module has no server running; start
        // returns the port it bound.
        val port = server.start(0)
        AppSession.getInstance().getEditor().putString("SHARED_PREFERENCE_BASE_URL", "http://127.0.0.1:$port").commit()
        val json = JSONObject(server.state().modules.getValue(1002).toString())
        // put replaces any filters key that module 1002 already had.
        filters?.let { json.put("filters", it) }
        return Module.getModule(json)
    }

    private fun open(module: Module): AppointmentActivity {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val intent = Intent(app, AppointmentActivity::class.java).putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(module))
        return Robolectric.buildActivity(AppointmentActivity::class.java, intent).setup().also { opened += it }.get()
    }

    /**
     * The status of the last booking the server recorded for slot 4104, or null if there is none.
     */
    private fun slot4104Status() = server.state().select("bookings", "slotId", 4104).lastOrNull()?.optString("status")

    @Test
    fun aTypesFreeSlotIsBookedThroughItsDetailAndTheSlotsShowItTaken() {
        val activity = open(module())
        // Returns the screen's texts once Body check appears, so the assertion below can print
        // them if it fails.
        val types = until(activity, layOut = true) { "Body check" in it }
        assertTrue(types.toString(), "Personal training" in types)
        click(activity, "Body check")
        val slots = until(activity, layOut = true) { "10:00 · Free" in it }
        // The same list already shows 16:30 as booked, so taken slots are told apart from free
        // ones.
        assertTrue(slots.toString(), "16:30 · Booked" in slots)
        click(activity, "10:00 · Free")
        assertTrue(until(activity, layOut = true) { "Book" in it }.containsAll(listOf("Body check with Lee.", "Free")))

        // Book sends the button's request; after the success overlay the slots list is shown again, reloaded.
        click(activity, "Book")
        until(activity, layOut = true) { "10:00 · Booked" in it }
        // After the tap, the server holds a booking for slot 4104 with status booked.
        assertEquals("booked", slot4104Status())
    }

    @Test
    fun aPricedSlotsBookButtonStopsAtTheLicenceCheckAndBooksOnlyBehindIt() {
        // The detail view model is built directly for slot 4101, without the screen, so its events
        // can be collected.
        val vm = AppointmentDetailViewModel(AppointmentRepository(module()), AppointmentDetailNavArgs("4101", "", "", "4101"))
        val events = mutableListOf<AppointmentAction>()
        // Collects every UI event in the view model's own scope, so the list fills while the test
        // polls.
        vm.viewModelScope.launch { vm.scheduleUiEvents.collect { events += it } }
        until { vm.mutableApiState.value is Success }
        // single() requires the detail to offer exactly one schedule button.
        val book = ((vm.mutableApiState.value as Success).data as AppointmentDetailResult).scheduleButtons!!.single()

        vm.onScheduleButtonClicked(book)
        until { events.any { it is RequestLicenseCheck } }
        // The click yields exactly one licence check, with code MFA1004 and no data, and the
        // server has no booking for 4101 yet.
        assertEquals(RequestLicenseCheck("MFA1004", null), events.single { it is RequestLicenseCheck })
        assertTrue(server.state().select("bookings", "slotId", 4101).isEmpty())

        // Granted, the chain sends the booking and reports it; the detail is loaded again, booked.
        vm.buttonActionProcessor.onLicenceGranted()
        // Waits for both the booking result event and a reloaded detail whose reservation status
        // is BOOKED.
        until { BookingResultReceived in events && ((vm.mutableApiState.value as? Success)?.data as? AppointmentDetailResult)?.reservation?.status == "BOOKED" }
        assertEquals("booked", server.state().select("bookings", "slotId", 4101).single().optString("status"))
    }

    @Test
    fun aPreselectedServiceOpensStraightOnItsSlotsAndTheDaysAreClamped() {
        // numberOfDays 400 is over the limit, so parseAppointmentFiltersConfig clamps it to 366.
        val filters = JSONObject("""{"numberOfDays": 400, "isServiceFilterApplied": true,
            "appointmentsFilters": {"serviceFilters": {"id": "4002", "name": "Body check"}}}""")
        val module = module(filters)
        assertEquals(366, module.parseAppointmentFiltersConfig().numberOfDays)
        val activity = open(module)
        // Because the service filter is applied, the first screen already shows Body check's
        // slots.
        assertTrue(until(activity, layOut = true) { "10:00 · Free" in it }.contains("Body check"))
    }
}
