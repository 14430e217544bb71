/*
 * Builds the appointment navigation graph inside a bare ComponentActivity, waits for its first
 * screen, then hands a two-member profile list to AppointmentNavigationHandler and taps one
 * member. The NavHostController is captured out of the composition, so the main looper must be
 * idled before the handler can use it. The graph's completion lambda sets a flag, and the test
 * waits on that flag before it reads the server's signed-in user. Teardown destroys every opened
 * activity, drains the main looper and then stops the server.
 */
package com.albelix.v2.appointments

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import clubstub.ClubStubServer
import com.albelix.module.Module
import com.albelix.v2.appointments.ui.AppointmentNavGraph
import com.albelix.v2.appointments.ui.AppointmentNavigationHandler
import gk.ProfileJsonCodec
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import run.click
import run.until
import run.useStandIn
import theme.AppTheme

/** The appointment graph's profile choice: the members of one e-mail, one tap signs that member in. */
@RunWith(RobolectricTestRunner::class)
class AppointmentProfileSelectionTest {
    /**
     * JUnit builds a new instance for each test method, so every test gets its own ClubStubServer.
     */
    private val server = ClubStubServer()

    /**
     * Every controller built here is recorded so that stop() can pause, stop and destroy it.
     */
    private val opened = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

    @After
    fun stop() {
        // Compose's UI dispatcher outlives the test: its last frames run before the next test.
        opened.forEach { it.pause().stop().destroy() }
        // The paused main looper is advanced by one second so that tasks posted during teardown
        // run here, and the server is stopped only after that.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        server.stop()
    }

    @Test
    fun aProfileListOpensTheChoiceAndTheTappedMemberIsSignedIn() {
        // This is called before anything reads server.state() or builds UI.
        useStandIn(server)
        // The appointment module of a club whose members sign in with the stand-in's provider 9001.
        val module = Module.getModule(JSONObject(server.state().modules.getValue(1002).toString()).put("identityProviderId", 9001))
        // This flag is set only by the graph's completion lambda, and the final wait depends on
        // it.
        var finished = false
        // The controller is assigned inside composition, so reading it before the first
        // composition would throw.
        lateinit var navController: NavHostController
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().also { opened += it }.get()
        activity.setContent {
            AppTheme {
                CompositionLocalProvider(LocalBackDispatcher provides activity.onBackPressedDispatcher) {
                    navController = rememberNavController()
                    // The lambda passed last is the graph's completion callback.
                    AppointmentNavGraph(navController, module) { finished = true }
                }
            }
        }
        // Idling runs the setContent composition, which assigns navController before it is used
        // below.
        shadowOf(Looper.getMainLooper()).idle()
        // "Body check" is the text the test expects on the graph's first screen.
        until(activity, layOut = true) { "Body check" in it }
        // Both profiles share one e-mail address, with ids 5002 and 5003, and that is the case the
        // choice screen covers.
        AppointmentNavigationHandler(navController, 3)(listOf(
            ProfileJsonCodec(5002L, "family@example.org", "Robin", "Family"),
            ProfileJsonCodec(5003L, "family@example.org", "Kai", "Family"),
        ))
        // until returns the screen's texts once "Kai Family" appears, and Robin must be listed
        // alongside.
        assertTrue("Robin Family" in until(activity, layOut = true) { "Kai Family" in it })
        click(activity, "Kai Family")
        run.until { finished }
        // Tapping Kai, id 5003, is expected to record "u-5003" as the server's signed-in user.
        assertEquals("u-5003", server.state().signedIn)
    }
}
