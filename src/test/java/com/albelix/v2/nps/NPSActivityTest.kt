/*
 * Drives NPSActivity through one member's survey against a ClubStubServer. signIn points the app
 * at the server, saves an MF member and clears the session's cached user. open builds the activity
 * for one survey id and records its controller. stop tears down every opened activity before
 * stopping the server and removing the member. The test submits a score, reads the stored answer
 * from the server's state, then reopens the same survey and an unknown one.
 */
package com.albelix.v2.nps

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.club.AppSession
import clubstub.ClubStubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import profile.MemberProfile
import run.click
import run.until
import run.useStandIn
import users.UserRepository

/** The NPS survey of the stand-in ("nps-club") for its member M-5001. */
@RunWith(RobolectricTestRunner::class)
class NPSActivityTest {
    private val server = ClubStubServer()
    /**
     * Controllers are kept so stop can pause, stop and destroy each activity opened in the test.
     */
    private val opened = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

    @Before
    fun signIn() {
        useStandIn(server)
        UserRepository.save(MemberProfile("mf-1", "M-5001").withAccountId(AppSession.getAccountId()).withProviderType("mf"))
        // The session keeps the member an earlier test signed in until it is cleared.
        AppSession.getInstance().cachedUser = null
    }

    @After
    fun stop() {
        opened.forEach { it.pause().stop().destroy() }
        // A second of main-looper time lets work posted by the destroyed activities run before the
        // server stops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        server.stop()
        UserRepository.removeUserByProvider("mf-1")
    }

    private fun open(surveyId: String): NPSActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext<Application>(), NPSActivity::class.java)
            .putExtra(NPSActivity.EXTRA_NPS_PROJECT_ID, surveyId)
        return Robolectric.buildActivity(NPSActivity::class.java, intent).setup().also { opened += it }.get()
    }

    @Test
    fun anEligibleMemberSubmitsAScoreAndIsThenNotAskedAgain() {
        val activity = open("nps-club")
        val survey = until(activity, layOut = true) { "10" in it && "Submit" in it }
        assertTrue(survey.toString(), "Submit" in survey)
        click(activity, "9")
        click(activity, "Submit")
        until(activity, layOut = true) { "Thank you for your feedback!" in it }
        val answers = server.state().select("npsResponses", "memberId", "M-5001")
        // Exactly one npsResponses row for M-5001 shows that the submit stored a single answer,
        // carrying the tapped score of 9.
        assertEquals(1, answers.size)
        assertEquals(9, answers[0].getInt("score"))

        // The same member reopening the same survey now gets the no-survey text, because the
        // server holds the member's answer.
        until(open("nps-club"), layOut = true) { "There is no survey for you right now." in it }
        // A survey the server does not know: its error is shown in place of the survey.
        until(open("nps-unknown"), layOut = true) { "Not found" in it }
    }
}
