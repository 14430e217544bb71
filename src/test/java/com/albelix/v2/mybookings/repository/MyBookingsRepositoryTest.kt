/*
 * Checks how MyBookingsRepository sorts and reports the reservations answer by serving it from a
 * JDK HttpServer on a free loopback port. answer registers the handler, starts the server and
 * writes its address into the app session as the base URL, and only then builds the repository.
 * await runs a suspending load on the IO dispatcher and waits for it to complete. item builds one
 * reservation JSON entry whose title equals its id, with an optional event status and reservation
 * detail status.
 */
package com.albelix.v2.mybookings.repository

import androidx.test.core.app.ApplicationProvider
import app.club.AppSession
import com.albelix.module.MFBookingModule
import com.albelix.v2.mybookings.data.MyBookingsRequestException
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import run.until

/** The repository's sorting of the reservations answer, served here as given. */
@RunWith(RobolectricTestRunner::class)
class MyBookingsRepositoryTest {
    /**
     * Port 0 lets the system pick a free port, which is read back later from http.address.port.
     */
    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    /**
     * Each test instance has its own server, and stopping it with no delay frees its port when the
     * test ends.
     */
    @After
    fun stop() = http.stop(0)

    private fun answer(status: Int, body: String): MyBookingsRepository {
        // The handler answers every request under the path with the same status and body, and the
        // length sent in the headers must match the bytes written.
        http.createContext("/reservations") { exchange ->
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        // The second test swaps the context on this running server instead of calling answer
        // again.
        http.start()
        AppSession.getInstance().getEditor().putString("SHARED_PREFERENCE_BASE_URL", "http://127.0.0.1:${http.address.port}").commit()
        return MyBookingsRepository(ApplicationProvider.getApplicationContext())
    }

    /** Runs [block] off the main thread, whose looper the request's answer comes back on. */
    private fun <T> await(block: suspend () -> T): T {
        // The load runs on the IO dispatcher so this thread stays free to poll.
        val result = CoroutineScope(Dispatchers.IO).async { block() }
        until { result.isCompleted }
        // The job has completed by this point, so await returns its value at once or rethrows its
        // failure.
        return runBlocking { result.await() }
    }

    private fun item(id: String, day: Int, status: String, detail: String? = null, event: String? = null) =
        """{"id": "$id", "title": "$id", "startTime": "2030-01-${day}T10:00:00Z", "bookingStatus": "$status"""" +
            (event?.let { """, "eventStatus": "$it"""" } ?: "") +
            (detail?.let { """, "reservation": {"v2ReservationDetailStatus": "$it"}""" } ?: "") + "}"

    @Test
    fun waitlistedPlacesOnLiveEventsWaitWhileTheRestIsUpcomingSoonestFirst() {
        val repository = answer(200, """{"data": [${listOf(
            item("later", 20, "BOOKED", "BOOKED"),
            item("waitlisted", 12, "WAITING_LIST", " waitlisted "),
            item("onCancelledEvent", 14, "WAITING_LIST", "WAITLISTED", "CANCELLED"),
            item("booked", 11, "BOOKED"),
            item("classicWaitlist", 13, "BOOKED_WAITLIST", event = "CANCELLED"),
        ).joinToString()}]}""")
        val result = await { repository.loadUpcomingAndWaiting(MFBookingModule()) }.getOrThrow()
        // Soonest first gives days 11, 14 and 20. The WAITING_LIST entry on a CANCELLED event
        // counts as upcoming, while the padded lowercase waitlisted detail and the BOOKED_WAITLIST
        // entry both count as waiting.
        assertEquals(listOf("booked", "onCancelledEvent", "later"), result.upcoming.map { it.title })
        assertEquals(listOf("waitlisted", "classicWaitlist"), result.waiting.map { it.title })
    }

    @Test
    fun pastBookingsComeNewestFirstAndAFailedAnswerFails() {
        val repository = answer(200, """{"data": [${item("old", 12, "BOOKED")}, ${item("new", 19, "BOOKED")}]}""")
        // Days 12 and 19 sorted newest first give new, then old.
        assertEquals(listOf("new", "old"), await { repository.loadPast(MFBookingModule()) }.getOrThrow().map { it.title })

        // Replacing the context keeps the same server and port, so the repository built earlier
        // reaches the 500 handler.
        http.removeContext("/reservations")
        http.createContext("/reservations") { exchange ->
            val bytes = """{"title": "Unavailable", "description": "Try later."}""".toByteArray()
            exchange.sendResponseHeaders(500, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        val failure = await { repository.loadPast(MFBookingModule()) }.exceptionOrNull()
        assertTrue(failure is MyBookingsRequestException)
        // The error body's title and description are joined with a newline to form the exception's
        // message.
        assertEquals("Unavailable\nTry later.", failure!!.message)
    }
}
