/*
 * Saves a member profile, opens the main activity with an AccountsFragment and waits for it to
 * load the user before each test. One test deletes the account and the other logs out. Both
 * confirm dialogs through the shared confirm helper, then check the local store, the
 * ClubStubServer's users and the sign-in button.
 */
package account

import android.os.Looper
import android.view.View
import app.club.AppSession
import clubstub.ClubStubServer
import com.albelix.home.MainActivity
import com.albelix.odysseyhealthclubs.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import profile.MemberProfile
import run.until
import run.useStandIn
import users.UserRepository

/** The drawer's accounts list of a member signed in by e-mail and code (the stand-in's member u-5001). */
@RunWith(RobolectricTestRunner::class)
class AccountsFragmentTest {
    private val server = ClubStubServer()
    private lateinit var fragment: AccountsFragment

    @Before
    fun open() {
        // The profile is saved before the activity is built, so the fragment finds a stored user
        // when it loads.
        useStandIn(server)
        // What the sign-in saves (LoginRepository.saveMemberProfile, then q_2 kind 20).
        UserRepository.save(MemberProfile("9001", "5001", "alex.member@example.org", "Alex", "Member", "alex.member@example.org",
            null, "tok-1", AppSession.getClientId(), "Magicline", null, null, null, null, null, null, null, null).withMfUserId("5001"))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        fragment = AccountsFragment()
        activity.supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commitNow()
        // Both tests rely on userData having arrived from the server before they start.
        until { fragment.userData != null }
    }

    @After
    fun stop() = server.stop()

    /** Taps the positive button of the dialog on top (a platform or an appcompat one). */
    private fun confirm() {
        // Idling before the click lets the dialog show, and idling after lets the button's work
        // run.
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theMemberIsListedAndDeletingTheAccountSignsOut() {
        assertEquals("u-5001", fragment.userData.id)
        // "M-5001" is not the saved profile's userName, so the listed identity does not show the
        // saved profile unchanged.
        assertTrue(fragment.items.any { it is app.accounts.MasterIdentityRow && it.profile.userName == "M-5001" })
        fragment.deleteButton.performClick()
        confirm()
        // The first confirm starts the deletion. The second dialog appears only once the session
        // has been cleared.
        until { fragment.deleting }
        until { ShadowDialog.getLatestDialog().isShowing && fragment.currentSession == null }
        confirm()
        assertNull(UserRepository.getUserByProviderId("9001"))
        // Deleting removes the user on the server as well as on the device.
        assertFalse(server.state().users.containsKey("u-5001"))
        assertEquals(View.VISIBLE, fragment.signInButton.visibility)
    }

    @Test
    fun loggingOutSignsOutAndKeepsTheAccount() {
        fragment.logoutButton.performClick()
        until { fragment.currentSession == null }
        confirm()
        assertNull(UserRepository.getUserByProviderId("9001"))
        // Logging out clears the device's stored user but keeps the server's.
        assertTrue(server.state().users.containsKey("u-5001"))
        assertEquals(View.VISIBLE, fragment.signInButton.visibility)
    }
}
