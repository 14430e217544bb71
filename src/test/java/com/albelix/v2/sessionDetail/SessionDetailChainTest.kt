/*
 * Follows a session's schedule button from the detail view models to a ClubStubServer. open starts
 * the server on a free port, writes that address as the session's base URL and builds the module
 * from the server's module JSON. listed builds a minimal SessionModel for an id. The BC test
 * collects the view model's events, clicks Book, grants the licence, reports the payment result
 * and checks the booking row in the server's state. The second test reads the price list for
 * another module.
 */
package com.albelix.v2.sessionDetail

import androidx.lifecycle.viewModelScope
import app.club.AppSession
import clubstub.ClubStubServer
import com.albelix.module.Module
import com.albelix.v2.sessionDetail.model.SessionPriceModel
import com.albelix.v2.sessionDetail.repository.SessionDetailBcRepository
import com.albelix.v2.sessionDetail.repository.SessionDetailsRepository
import com.albelix.v2.sessionDetail.viewmodel.BCSessionDetailViewModel
import com.albelix.v2.sessionDetail.viewmodel.OpenPaymentFlow
import com.albelix.v2.sessionDetail.viewmodel.RequestLicenseCheck
import com.albelix.v2.sessionDetail.viewmodel.SessionDetailEvent
import com.albelix.v2.sessionDetail.viewmodel.SessionDetailsViewModel
import com.albelix.v2.sessions.actions.PaymentFlowResultPayload
import com.albelix.v2.sessions.model.SessionModel
import java.util.Date
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import run.until

/** A session's schedule button chain, from the detail's view model to the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class SessionDetailChainTest {
    private val server = ClubStubServer()

    @After
    fun stop() = server.stop()

    private fun open(moduleId: Int): Module {
        // Port 0 asks for a free port, and start returns the one it bound.
        val port = server.start(0)
        AppSession.getInstance().getEditor().putString("SHARED_PREFERENCE_BASE_URL", "http://127.0.0.1:$port").commit()
        return Module.getModule(JSONObject(server.state().modules.getValue(moduleId).toString()))
    }

    /**
     * The id fills the first and sixteenth fields, and every other field is empty, null or the
     * current date.
     */
    private fun listed(id: String) = SessionModel(id, "", "", "", "", "", null, "", "", null, null, null, null,
        Date(), null, id, null, null, null, null, null, null, null, null, null, null)

    /**
     * lastOrNull gives the newest bookings row for session 3005, or null while none exists.
     */
    private fun bookingStatus() = server.state().select("bookings", "sessionId", 3005).lastOrNull()?.optString("status")

    @Test
    fun bookingBehindTheLicenceCheckChangesTheSessionOnTheServer() {
        val vm = BCSessionDetailViewModel(SessionDetailBcRepository(), listed("3005"), open(1001))
        val events = mutableListOf<SessionDetailEvent>()
        // Events are recorded for as long as the view model's scope lives.
        vm.viewModelScope.launch { vm.events.collect { events += it } }
        fun button() = vm.ui.value.scheduleButtons?.firstOrNull()?.title

        // The detail is fetched on open; its Book button stops at the licence check.
        until { button() == "Book" }
        vm.onScheduleButtonClicked(vm.ui.value.scheduleButtons!!.first())
        until { events.any { it is RequestLicenseCheck } }
        // Before the licence is granted, no booking row exists on the server.
        assertEquals(null, bookingStatus())

        // Behind the check: the booking request books the session and answers its payment page,
        // whose result is reported and ends the chain with the detail reloaded.
        vm.buttonActionProcessor.onLicenceGranted()
        until { events.any { it is OpenPaymentFlow } }
        // The booking is stored on the server before the payment page is handed to the screen.
        assertEquals("booked", bookingStatus())
        val page = (events.last() as OpenPaymentFlow).response.paymentTemplate
        // The payment page's meta string is handed back along with the result.
        vm.onPaymentFlowResult(PaymentFlowResultPayload("PAYMENT_DONE", "/pay/done", "/pay/done", null, page.paymentMetaString))
        // Cancel replaces Book once the reloaded detail shows the session as booked.
        until { button() == "Cancel" }
    }

    @Test
    fun aGs2ModulesDetailReadsTheSessionsPrice() {
        val vm = SessionDetailsViewModel(SessionDetailsRepository(), listed("3004"), open(2001))
        until { vm.ui.value.hasTriedFetchingPrice }
        // One price row, 12.5 EUR Standard, is read for session 3004 under module 2001.
        assertEquals(listOf(SessionPriceModel(12.5, "EUR", "Standard")), vm.ui.value.prices)
    }
}
