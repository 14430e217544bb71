/*
 * Robolectric test for GSLoginActivity, the login of module 1016 for provider 9016. start()
 * registers club 101 from the server state and makes it the active club. The test then drives the
 * screen through its username, password and button views. It checks, in order, that the provider's
 * field settings are applied, that a wrong PIN shows an error and stores nothing, and that the
 * right PIN finishes the screen and stores the member with its token and metaData. stop() tears
 * down the opened activities, stops the server and removes the stored member.
 */
package com.albelix.gsActivity

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.text.InputType
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.club.AppSession
import app.club.ClubService
import app.host.ParcelHelper
import clubstub.ClubStubServer
import com.albelix.module.Module
import com.albelix.odysseyhealthclubs.R
import com.google.android.material.textfield.TextInputLayout
import model.Club
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import run.until
import run.useStandIn
import users.UserRepository
import java.time.Duration

/** The GS provider login (module 1016, provider 9016) against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class GSLoginActivityTest {
    /**
     * A new server per test instance, so no state is shared with other test classes' servers.
     */
    private val server = ClubStubServer()
    /**
     * Every activity opened by open() is recorded here, so stop() can pause, stop and destroy it.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    @Before
    fun start() {
        // Has to run before the club is read from the server state below.
        useStandIn(server)
        // Builds the Club model from club 101's JSON in the server state; getValue throws if the
        // state has no club 101.
        val club = Club.fromJson(server.state().clubJson(server.state().clubs.getValue(101)))
        ClubService.addClub(club)
        // The club must already be added to ClubService before it is made active.
        AppSession.getInstance().setActiveClub(101)
    }

    @After
    fun stop() {
        opened.forEach { it.pause().stop().destroy() }
        // Lets work posted by the destroyed activities run for a second before the server stops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        server.stop()
        // The member signed in here would be the next tests' provider member.
        UserRepository.removeUserByProvider("9016")
    }

    private fun open(): GSLoginActivity {
        // The module is parsed from module 1016's JSON and passed to the screen wrapped by
        // ParcelHelper.
        val module = Module.getModule(JSONObject(server.state().modules.getValue(1016).toString()))
        val intent = Intent(ApplicationProvider.getApplicationContext<Application>(), GSLoginActivity::class.java)
            .putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(module))
        return Robolectric.buildActivity(GSLoginActivity::class.java, intent).setup().also { opened += it }.get()
    }

    /**
     * Types the member number and PIN into their fields, then presses the login button; the result
     * arrives later, so callers wait with until.
     */
    private fun login(activity: GSLoginActivity, user: String, pin: String) {
        activity.findViewById<EditText>(R.id.gs_login_username).setText(user)
        activity.findViewById<EditText>(R.id.gs_login_password).setText(pin)
        activity.findViewById<TextView>(R.id.gs_login_button).performClick()
    }

    @Test
    fun theProvidersFieldsApplyAWrongPinShowsTheErrorAndTheRightOneStoresTheMemberWithItsToken() {
        val activity = open()
        // The provider's global info: its labels, a number keyboard, the PIN masked.
        until { activity.findViewById<TextInputLayout>(R.id.gs_login_username_layout).hint == "Member number" }
        assertEquals(InputType.TYPE_CLASS_NUMBER, activity.findViewById<EditText>(R.id.gs_login_username).inputType)
        assertEquals(InputType.TYPE_CLASS_NUMBER or 0x80, activity.findViewById<EditText>(R.id.gs_login_password).inputType)

        // A wrong PIN for an existing member number.
        login(activity, "70123", "0000")
        until { ShadowDialog.getLatestDialog()?.isShowing == true }
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()
        // The dialog shows the app's generic unknown-error text, not a message from the provider.
        assertEquals(activity.getString(R.string.default_unknown_error_message), message)
        assertNull(UserRepository.getUserByProviderId("9016"))
        // The error dialog is dismissed before the second attempt.
        ShadowDialog.getLatestDialog().dismiss()

        login(activity, "70123", "4711")
        until { activity.isFinishing }
        // A successful login ends the screen with RESULT_LOGGED_IN.
        assertEquals(GSLoginActivity.RESULT_LOGGED_IN, shadowOf(activity).resultCode)
        // The !! makes the test fail right away if no member was stored.
        val member = UserRepository.getUserByProviderId("9016")!!
        assertEquals("GS-70123", member.memberId)
        // The stored user name is the member number that was typed, while the member id carries
        // the GS- prefix.
        assertEquals("70123", member.userName)
        // The provider token it was linked with, valid for an hour, and the MF user it is linked to.
        val claims = JSONObject(com.albelix.utils.UrlUtils.decode(member.accessToken))
        // Requiring exp to be more than 3000 s ahead accepts a token that lasts about an hour
        // (3600 s) and rejects one already close to expiry.
        assertTrue(claims.getLong("exp") > System.currentTimeMillis() / 1000 + 3000)
        assertTrue(member.mfUserId != null)
        // The provider's metaData is stored as JSON, including canBookForOthersInd.
        assertTrue(JSONObject(member.metaData).getBoolean("canBookForOthersInd"))
    }
}
