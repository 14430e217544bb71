/*
 * Runs against a ClubStubServer and checks ESLoginActivity for module 1019 in two tests: a wrong
 * password and then the right one, and the reset and register links followed by a provider id the
 * server does not know. open wraps a parsed copy of a module's JSON into the intent, either module
 * 1019 or an altered copy. dialogMessage waits for a dialog that is showing and has a message,
 * reads it, and dismisses it. Results are checked through UserRepository and through the users in
 * the server state.
 */
package com.albelix.esWeb

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.host.ParcelHelper
import clubstub.ClubStubServer
import com.albelix.module.Module
import com.albelix.module.WebModule
import com.albelix.myfitapplib.ActivityWebView
import com.albelix.odysseyhealthclubs.R
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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

/** The ES web provider's login (module 1019, provider 9019), its user link and its two links, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ESLoginTest {
    private val server = ClubStubServer()
    private val opened = mutableListOf<ActivityController<*>>()

    @Before
    fun start() {
        // Members an earlier test's app stored would be linked instead of a new one.
        app.club.AppSession.getInstance().getEditor().remove("member_profiles").commit()
        useStandIn(server)
    }

    @After
    fun stop() {
        opened.forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        server.stop()
    }

    /**
     * The default argument reads module 1019 from the server state. Parsing its text gives
     * Module.getModule its own object, so an altered copy never changes the server's module.
     */
    private fun open(module: JSONObject = server.state().modules.getValue(1019)): ESLoginActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext<Application>(), ESLoginActivity::class.java)
            .putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(Module.getModule(JSONObject(module.toString()))))
        return Robolectric.buildActivity(ESLoginActivity::class.java, intent).setup().also { opened += it }.get()
    }

    /** The message of the alert that follows the request's progress dialog, which has none. */
    private fun dialogMessage(): String {
        // Gives null when there is no dialog, when it is no longer showing, or when it has no
        // message view; the progress dialog therefore never satisfies the wait.
        fun message() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message)?.text?.toString()
        until { !message().isNullOrEmpty() }
        // Dismissing the dialog means a later call cannot read the same message again.
        return message()!!.also { ShadowDialog.getLatestDialog().dismiss() }
    }

    @Test
    fun aWrongPasswordShowsTheProvidersErrorAndTheRightOneStoresTheMemberLinkedToTheirMfUser() {
        val activity = open()
        activity.findViewById<EditText>(R.id.es_login_username).setText("lee.wave")
        activity.findViewById<EditText>(R.id.es_login_password).setText("wrong")
        activity.findViewById<TextView>(R.id.es_login_button).performClick()
        assertEquals("The username or password is wrong.", dialogMessage())
        // A failed login stores no member for provider 9019.
        assertNull(UserRepository.getUserByProviderId("9019"))

        activity.findViewById<EditText>(R.id.es_login_password).setText("tide42")
        activity.findViewById<TextView>(R.id.es_login_button).performClick()
        // The right password finishes the activity with RESULT_OK, and the member is stored with
        // the provider's member id and the user name typed in.
        until { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val member = UserRepository.getUserByProviderId("9019")!!
        assertEquals("ES-501", member.memberId)
        assertEquals("lee.wave", member.userName)
        // The MF user that the stand-in linked this provider's member to.
        val identity = server.state().users.getValue(member.mfUserId).getJSONArray("externalIdentities").getJSONObject(0)
        assertEquals("ES-501", identity.getString("id"))
        assertEquals("9019", identity.getString("providerId"))
    }

    @Test
    fun theResetPasswordAndRegisterLinksOpenTheProvidersPagesAndAnUnknownProviderShowsTheError() {
        val activity = open()
        activity.findViewById<TextView>(R.id.es_reset_password).performClick()
        // peekNextStartedActivity waits for the intent without removing it, and
        // nextStartedActivity then takes it.
        until { shadowOf(activity).peekNextStartedActivity() != null }
        var page = ParcelHelper.unwrap<WebModule>(shadowOf(activity).nextStartedActivity.getParcelableExtra("Module_PARCEL_KEY"))
        assertEquals("https://wellness.example.org/account/reset-password", page.webViewUrl)
        // The page takes the app's reset-password string as its name.
        assertEquals(activity.getString(R.string.es_reset_password), page.name)

        activity.findViewById<TextView>(R.id.es_register).performClick()
        until { shadowOf(activity).peekNextStartedActivity() != null }
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ActivityWebView::class.java.name, started.component!!.className)
        page = ParcelHelper.unwrap(started.getParcelableExtra("Module_PARCEL_KEY"))
        assertEquals("https://wellness.example.org/account/register", page.webViewUrl)

        // An altered copy of module 1019 names provider 9099. The register click then shows the
        // error dialog and starts nothing.
        val unknown = open(JSONObject(server.state().modules.getValue(1019).toString()).put("identityProviderId", 9099))
        unknown.findViewById<TextView>(R.id.es_register).performClick()
        assertEquals("ES provider 9099 does not exist.", dialogMessage())
        assertNull(shadowOf(unknown).nextStartedActivity)
    }
}
