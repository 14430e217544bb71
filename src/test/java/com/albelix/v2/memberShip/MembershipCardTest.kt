/*
 * Checks the membership card of member 5001 on module 1003 in two screens: MFMembershipActivity,
 * which is read through its views, and MFAMembershipActivity, which loads only behind a licence
 * check. @Before points the app at the server, marks u-5001 as signed in on the server, saves the
 * matching profile and makes club 101 active. The second test points the module's card API at an
 * unreachable port, expects Retry, then restores the address and retries. Teardown destroys the
 * activities, drains the main looper, stops the server and removes the saved profile.
 */
package com.albelix.v2.memberShip

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.club.AppSession
import app.host.ParcelHelper
import clubstub.ClubStubServer
import com.albelix.courses.LogoutTask
import com.albelix.membership.MFMembershipActivity
import com.albelix.module.Module
import com.albelix.odysseyhealthclubs.R
import com.albelix.utils.PermissionGrant
import com.albelix.v2.memberShip.ui.MFAMembershipActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** The membership card of the stand-in's member u-5001 (module 1003: a QR code), in both screens. */
@RunWith(RobolectricTestRunner::class)
class MembershipCardTest {
    private val server = ClubStubServer()
    /**
     * Every controller built by open() is recorded here for teardown.
     */
    private val opened = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

    @Before
    fun signIn() {
        useStandIn(server)
        // The server's signed-in user "u-5001" matches the memberId "5001" of the profile saved
        // below.
        server.state().signedIn = "u-5001"
        UserRepository.save(MemberProfile("9001", "5001", "alex.member@example.org", "Alex", "Member", "alex.member@example.org",
            null, "tok-1", AppSession.getClientId(), "Magicline", null, null, null, null, null, null, null, null).withMfUserId("5001"))
        // Club 101 is made the active club for the screens under test.
        AppSession.getInstance().setActiveClub(101)
    }

    @After
    fun stop() {
        // Compose's UI dispatcher outlives the test: its last frames run before the next test.
        opened.forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        server.stop()
        // The app's session outlives the test: the next ones start without this member.
        UserRepository.removeUserByProvider("9001")
    }

    /**
     * open() is generic, so one helper opens either screen with the module passed as its extra.
     */
    private fun <T : android.app.Activity> open(screen: Class<T>, module: Module): T {
        val intent = Intent(ApplicationProvider.getApplicationContext<Application>(), screen)
            .putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(module))
        return Robolectric.buildActivity(screen, intent).setup().also { opened += it }.get()
    }

    /**
     * Each call parses a new Module, so changing param1 later does not alter the server's stored
     * JSON.
     */
    private fun module() = Module.getModule(JSONObject(server.state().modules.getValue(1003).toString()))

    @Test
    fun theCardShowsTheMembersNumbersAndCode() {
        val activity = open(MFMembershipActivity::class.java, module())
        // A barcode drawable is the test's sign that the card has loaded, and only then are the
        // four texts read.
        until { activity.findViewById<ImageView>(R.id.legend_barcode).drawable != null }
        val texts = listOf(R.id.legend_membership_username, R.id.legend_membership_number, R.id.legend_membership_type,
            R.id.legend_membership_status).map { activity.findViewById<TextView>(it).text.toString() }
        // The expected order is name, number with its "No: " prefix, type and status.
        assertEquals(listOf("Alex Member", "No: M-5001", "Premium", "Active"), texts)
    }

    @Test
    fun behindTheLicenceCheckTheCardLoadsAndAnUnreachableOneIsRetried() {
        val module = module()
        val cardApi = module.param1
        // param1 holds the card API address, and the regex replaces its port segment, so ":40123/"
        // becomes ":1/" and requests cannot connect.
        module.param1 = cardApi.replace(Regex(":[0-9]+/"), ":1/")
        val activity = open(MFAMembershipActivity::class.java, module)
        // The stand-in refuses the check; the test goes on behind it, as a grant would.
        until { !AppSession.getInstance().isLicenceCheckInProgress }
        // After the refused check, the licence is not marked as checked.
        assertFalse(activity.licenceChecked)
        // Handing a PermissionGrant to onResult continues past the check, and the card request
        // then goes to port 1.
        LogoutTask(activity, 16).onResult(PermissionGrant())
        until(activity, layOut = true) { "Retry" in it }
        // The failed load must leave the screen with no memberships.
        assertFalse(activity.hasMemberships())

        // The reachable address is put back before Retry is tapped.
        module.param1 = cardApi
        click(activity, "Retry")
        // "0000-5001" is the card text the test waits for as proof the retry loaded the card.
        val texts = until(activity, layOut = true) { "0000-5001" in it }
        assertTrue(texts.toString(), texts.containsAll(listOf("Alex Member", "Premium", "M-5001")))
        assertTrue(activity.hasMemberships())
    }
}
