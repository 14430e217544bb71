/*
 * Opens MagicLineLoginActivity with module 1008 and drives its e-mail step and code step through
 * Compose semantics. The private helper type sets the text of the screen's only editable node, and
 * run.click taps a node by its label. The tests check the address validation messages, the refusal
 * of a wrong code, sign-in with the mailed code, the member choice for a shared address, and Back
 * leaving with no one signed in. Teardown destroys the activities, drains the main looper, stops
 * the server and removes the provider 9001 user.
 */
package com.albelix.v2.login

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.club.AppSession
import app.host.ParcelHelper
import clubstub.ClubStubServer
import com.albelix.module.Module
import com.albelix.v2.login.ui.MagicLineLoginActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import run.click
import run.nodes
import run.until
import run.useStandIn
import users.UserRepository
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString

/** The e-mail and code sign-in (the stand-in's module 1008) as it opens with its module. */
@RunWith(RobolectricTestRunner::class)
class MagicLineLoginActivityTest {
    private val server = ClubStubServer()

    /**
     * Every controller built by open() is recorded here for teardown.
     */
    private val opened = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

    @After
    fun stop() {
        // Compose's UI dispatcher outlives the test: its last frames run before the next test.
        opened.forEach { it.pause().stop().destroy() }
        // The main looper is advanced by one second before the server stops, so frames posted
        // during teardown still run.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        server.stop()
        // The member the flow signed in would be the next tests' MF user.
        UserRepository.removeUserByProvider("9001")
    }

    private fun open(): MagicLineLoginActivity {
        // open() calls this before anything reads server.state().
        useStandIn(server)
        // A new Module is parsed from a string copy of the server's stored JSON for module 1008.
        val module = Module.getModule(JSONObject(server.state().modules.getValue(1008).toString()))
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The module is passed under "Module_PARCEL_KEY", wrapped by ParcelHelper.
        val intent = Intent(app, MagicLineLoginActivity::class.java).putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(module))
        return Robolectric.buildActivity(MagicLineLoginActivity::class.java, intent).setup().also { opened += it }.get()
    }

    /** Types [text] into the screen's one text field. */
    private fun type(activity: MagicLineLoginActivity, text: String) {
        // The same lookup finds the e-mail field on the first step and the code field on the
        // second. If the screen has no such node, first throws.
        val field = nodes(activity.window.decorView).first { SemanticsActions.SetText in it.config }
        // SetText replaces the whole field rather than appending, so every call leaves exactly
        // text in the field.
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
    }

    @Test
    fun anAddressIsCheckedThenTheMailedCodeSignsTheMemberInAndAWrongOneIsRefused() {
        val activity = open()
        until(activity, layOut = true) { "Send me a code" in it }
        // An empty field must give the "enter your e-mail" message.
        click(activity, "Send me a code")
        assertTrue("Please enter your e-mail address." in until(activity) { "Please enter your e-mail address." in it })
        // "alex.member@" has no domain, so it must give the invalid-address message.
        type(activity, "alex.member@")
        click(activity, "Send me a code")
        assertTrue("Please enter a valid e-mail address." in until(activity) { "Please enter a valid e-mail address." in it })
        type(activity, "alex.member@example.org")
        click(activity, "Send me a code")
        // "Verify" appearing means the flow has moved on to the code step.
        until(activity, layOut = true) { "Verify" in it }

        // "000000x" is not the mailed code, so the refusal must name the address and the activity
        // must stay open.
        type(activity, "000000x")
        click(activity, "Verify")
        assertTrue("This code is not the one we sent to alex.member@example.org." in until(activity) { "This code is not the one we sent to alex.member@example.org." in it })
        assertFalse(activity.isFinishing)
        // The right code is read from the server seed's loginCodes for this address rather than
        // written into the test.
        type(activity, server.state().seed.getJSONObject("loginCodes").getString("alex.member@example.org"))
        click(activity, "Verify")
        // The activity finishing is the sign that the flow has completed.
        until { activity.isFinishing }
        assertEquals("alex.member@example.org", UserRepository.getUserByProviderId("9001").email)
        // A successful sign-in reports true on loginSubject.
        assertEquals(true, AppSession.getInstance().loginSubject.value)
    }

    @Test
    fun anEmailOfSeveralMembersAsksWhoSignsIn() {
        val activity = open()
        until(activity, layOut = true) { "Send me a code" in it }
        // This address belongs to two members, so the choice step is expected to appear after the
        // code.
        type(activity, "family@example.org")
        click(activity, "Send me a code")
        until(activity, layOut = true) { "Verify" in it }
        type(activity, server.state().seed.getJSONObject("loginCodes").getString("family@example.org"))
        click(activity, "Verify")
        assertTrue("Robin Family" in until(activity, layOut = true) { "Kai Family" in it })
        click(activity, "Kai Family")
        until { activity.isFinishing }
        // Choosing "Kai Family" must save memberId "5003" under provider 9001.
        assertEquals("5003", UserRepository.getUserByProviderId("9001").memberId)
    }

    @Test
    fun backLeavesTheFlowTellingTheAppNoOneSignedIn() {
        val activity = open()
        until(activity, layOut = true) { "Send me a code" in it }
        click(activity, "Back")
        // The check runs right after the click with no wait, so Back must finish the activity at
        // once.
        assertTrue(activity.isFinishing)
        // Leaving the flow this way reports false on loginSubject.
        assertEquals(false, AppSession.getInstance().loginSubject.value)
    }
}
