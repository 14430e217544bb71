/*
 * Starts the server on a free port, writes its base URL into AppSession's preferences and opens
 * MyBookingsActivity with module 1007. The first test switches between the Upcoming, Waiting list
 * and Past tabs, checks which bookings each tab lists and their order, and cancels a waiting
 * booking on the server to see the empty text. The second test opens a session detail and an
 * appointment detail, checks that back returns to the list and that back at the list finishes, and
 * then checks where BookingsDispatchAction leads.
 */
package com.albelix.v2.mybookings

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.club.AppSession
import app.host.ParcelHelper
import clubstub.ClubStubServer
import com.albelix.home.MainActivity
import com.albelix.module.Module
import com.albelix.v2.mybookings.ui.BookingsDispatchAction
import com.albelix.v2.mybookings.ui.MyBookingsActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import run.click
import run.until

/** The my-bookings module (the stand-in's module 1007) as it opens with its module. */
@RunWith(RobolectricTestRunner::class)
class MyBookingsActivityTest {
    private val server = ClubStubServer()

    private val opened = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

    @After
    fun stop() {
        // Compose's UI dispatcher outlives the test: its last frames run before the next test.
        opened.forEach { it.pause().stop().destroy() }
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        server.stop()
    }

    private fun open(): MyBookingsActivity {
        // start(0) takes any free port and returns it, and that port goes into the base URL.
        val port = server.start(0)
        // commit() writes the preference synchronously, so the URL is in place before the activity
        // is built.
        AppSession.getInstance().getEditor().putString("SHARED_PREFERENCE_BASE_URL", "http://127.0.0.1:$port").commit()
        val module = Module.getModule(JSONObject(server.state().modules.getValue(1007).toString()))
        val app = ApplicationProvider.getApplicationContext<Application>()
        val intent = Intent(app, MyBookingsActivity::class.java).putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(module))
        return Robolectric.buildActivity(MyBookingsActivity::class.java, intent).setup().also { opened += it }.get()
    }

    @Test
    fun theTabsListUpcomingWaitingAndPastNewestFirstAndAnEmptyTabSaysSo() {
        val activity = open()
        val upcoming = until(activity, layOut = true) { "Yoga" in it }
        // Upcoming must show Yoga and Body check, but not the waiting HIIT or the past Core.
        assertTrue(upcoming.toString(), "Body check" in upcoming && "HIIT" !in upcoming && "Core" !in upcoming)
        click(activity, "Waiting list")
        // none compares whole texts, so only an exact "Yoga" text would fail this check.
        assertTrue(until(activity, layOut = true) { "HIIT" in it }.none { it == "Yoga" })
        click(activity, "Past")
        val past = until(activity, layOut = true) { "Core" in it }
        // indexOf returns -1 for a missing text, so the range check fails both when Stretch is
        // absent and when it comes after Core.
        assertTrue(past.toString(), past.indexOf("Stretch") in 0 until past.indexOf("Core"))

        // select returns the bookings with id 7005, single requires exactly one, and cancelling it
        // on the server should empty the waiting list.
        server.state().select("bookings", "id", 7005).single().put("status", "cancelled")
        click(activity, "Waiting list")
        // The test expects switching back to the tab to fetch the list again.
        assertTrue(until(activity, layOut = true) { "No bookings" in it }.none { it == "HIIT" })
    }

    @Test
    fun aCardOpensItsSessionOrAppointmentDetailAndBackAtTheListFinishes() {
        val activity = open()
        until(activity, layOut = true) { "Yoga" in it }
        click(activity, "Yoga")
        // The session detail is expected to offer "Cancel".
        assertTrue(until(activity, layOut = true) { "Yoga with Kim" in it }.contains("Cancel"))
        activity.onBackPressedDispatcher.onBackPressed()
        until(activity, layOut = true) { "Body check" in it }
        click(activity, "Body check")
        until(activity, layOut = true) { "Body check with Lee." in it }
        activity.onBackPressedDispatcher.onBackPressed()
        until(activity, layOut = true) { "Yoga" in it }
        // Back from a detail returns to the list without finishing the activity.
        assertFalse(activity.isFinishing)
        activity.onBackPressedDispatcher.onBackPressed()
        // A second back at the list finishes the activity.
        assertTrue(activity.isFinishing)

        // Come from a cart payment, back leads to the main screen instead.
        BookingsDispatchAction(0, activity, activity, true).invoke()
        // component!! holds because the started Intent names MainActivity's class.
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
