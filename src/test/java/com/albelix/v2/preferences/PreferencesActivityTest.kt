/*
 * Exercises the profile screen, the preferences list and the developer password against
 * ClubStubServer. The tests check which activity each section or preference item starts and how
 * the profile page loads a BL member's categories once its licence check is marked done. They also
 * check how four taps on the version entry open a password dialog that sets the settings_developer
 * flag. Started activities are read back through Robolectric's shadow, and the flag is read from
 * the MYFITAPP_PREFS preferences.
 */
package com.albelix.v2.preferences

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import app.club.AppSession
import clubstub.ClubStubServer
import com.albelix.accounts.AccountsActivity
import com.albelix.clubs.ClubListActivity
import com.albelix.home.MainActivity
import com.albelix.notifications.NotificationsActivity
import com.albelix.odysseyhealthclubs.R
import com.albelix.preference.DeveloperActivity
import com.albelix.qrcodescanner.QRCodeScannActivity
import com.albelix.trainer.TrainerLoginActivity
import com.albelix.v2.profile.ProfileActivity
import com.albelix.webview.ProfileWebViewActivity
import com.google.android.material.navigation.NavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import profile.MemberProfile
import profileitems.ProfileItem
import run.until
import run.useStandIn
import users.UserRepository

/** The profile's sections, the preferences list's targets and the developer console's password. */
@RunWith(RobolectricTestRunner::class)
class PreferencesActivityTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server.
     */
    private val server = ClubStubServer()

    @After
    fun stop() {
        server.stop()
        // Removing the BL member and the cached user lets later tests start without them.
        UserRepository.removeUserByProvider("9017")
        AppSession.getInstance().cachedUser = null
    }

    /**
     * Gives 0 when the flag was never written.
     */
    private fun developerFlag(activity: Activity) =
        activity.getSharedPreferences("MYFITAPP_PREFS", Context.MODE_PRIVATE).getInt("settings_developer", 0)

    /**
     * nextStartedActivity removes the intent from the shadow's queue, so successive calls return
     * starts in order and null once none is left.
     */
    private fun opened(activity: Activity) = shadowOf(activity).nextStartedActivity

    @Test
    fun theProfileShowsItsVersionAndItsSectionsOpenTheirScreens() {
        useStandIn(server)
        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        assertEquals("Version 1.0 (1)", profile.findViewById<android.widget.TextView>(R.id.profile_version).text.toString())
        // Each click is read back at once, so the list holds one started screen per section in
        // click order.
        val screens = listOf(R.id.section_locations, R.id.section_account, R.id.section_preferences).map {
            profile.findViewById<View>(it).performClick()
            opened(profile).component!!.className
        }
        assertEquals(listOf(ClubListActivity::class, AccountsActivity::class, PreferencesActivity::class).map { it.java.name }, screens)
        // The profile's licence check ends (the stand-in refuses it) before the next test.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
    }

    @Test
    fun behindTheLicenceCheckTheProfilePageRenewsTheProviderTokenSyncsTheMemberAndListsItsCategories() {
        useStandIn(server)
        // Only this test's members: the MF member and a BL sign-in (other tests' members stay in the shared store).
        AppSession.getInstance().getEditor().remove("member_profiles").commit()
        AppSession.getInstance().cachedUser = null
        UserRepository.save(MemberProfile("mf-1", "u-5001").withAccountId(AppSession.getAccountId()).withProviderType("mf"))
        // The BL member as its login stores it: the page first loads the provider's module, then renews the token.
        UserRepository.save(MemberProfile("9017", "BL-301", "jo.rider", "Jo", "Rider", null, null, "t-old", null, null,
            "saddle7", null, null, null, null, null, null, null).withAccountId(AppSession.getAccountId()).withProviderType("bl"))
        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        // Marking the check as passed before loadProfile lets the page load without the licence
        // step.
        profile.licenceChecked = true
        profile.loadProfile()
        val categories = profile.findViewById<ViewGroup>(R.id.profile_categories)
        // Both the loading flag and the two category rows are awaited, so the assertions below
        // read a finished page.
        until { profile.pageViewModel.profileSectionLoading.value == false && categories.childCount == 2 }
        assertEquals("My goals", (categories.getChildAt(0) as android.widget.TextView).text.toString())
        assertTrue(profile.pageViewModel.module is com.albelix.module.BLModule)
        assertEquals(1, server.state().seed.getJSONArray("blProviders").getJSONObject(0).getJSONObject("tokens").length())
        // The synced user data carries the MF member's id, not the BL member's.
        assertEquals("u-5001", (profile.pageViewModel.userProfileResponse.value as account.UserData).id)
    }

    @Test
    fun eachPreferenceOpensItsScreenAndTheDeveloperSettingsOnlyOnceTurnedOn() {
        // What the app config stores (the stand-in's settings).
        AppSession.getInstance().getEditor().putString("MFLanguageSwitcherUrl", "https://club.example.org/app/language?c=1")
            .putString("MFLegalInformationUrl", "https://club.example.org/app/legal")
            .putString("MFPrivacyPolicyUrl", "https://club.example.org/app/privacy").commit()
        var activity = Robolectric.buildActivity(PreferencesActivity::class.java).setup().get()
        // The flag is written through the first activity and read by the second, which builds its
        // list with the developer item off.
        activity.getSharedPreferences("MYFITAPP_PREFS", Context.MODE_PRIVATE).edit().putInt("settings_developer", 0).commit()
        activity = Robolectric.buildActivity(PreferencesActivity::class.java).setup().get()
        val items = (0 until activity.adapter.itemCount).map { activity.adapter.currentList[it] as ProfileItem }
        // Each item is clicked with its position, and the started intent is read right after,
        // giving one screen per item.
        val screens = items.mapIndexed { i, item -> activity.onProfileItemClick(item, i); opened(activity) }
        assertEquals(listOf(ProfileWebViewActivity::class, QRCodeScannActivity::class, NotificationsActivity::class,
            TrainerLoginActivity::class, ProfileWebViewActivity::class, ProfileWebViewActivity::class).map { it.java.name },
            screens.map { it.component!!.className })
        // The stored language URL already has a query, so the language parameter is appended with
        // an ampersand.
        assertTrue(screens[0].getStringExtra("web_url")!!.startsWith("https://club.example.org/app/language?c=1&language="))

        activity.getSharedPreferences("MYFITAPP_PREFS", Context.MODE_PRIVATE).edit().putInt("settings_developer", 1).commit()
        // With the flag at 1, a new activity lists the developer item last, at position
        // items.size, one past the items seen with the flag off.
        activity = Robolectric.buildActivity(PreferencesActivity::class.java).setup().get()
        val developer = activity.adapter.currentList.last() as ProfileItem
        activity.onProfileItemClick(developer, items.size)
        assertEquals(DeveloperActivity::class.java.name, opened(activity).component!!.className)
    }

    @Test
    fun fourVersionTapsAskForThePasswordAndOnlyTheRightOneTurnsTheDeveloperSettingsOn() {
        useStandIn(server)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Resetting the flag first keeps a value left by another test from passing the
        // wrong-password check.
        main.getSharedPreferences("MYFITAPP_PREFS", Context.MODE_PRIVATE).edit().putInt("settings_developer", 0).commit()
        fun login(password: String) {
            // Four taps on the version menu entry open the password dialog.
            repeat(4) { main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.version, 0) }
            // Idling runs the posted work so the dialog exists before getLatestDialog reads it.
            shadowOf(android.os.Looper.getMainLooper()).idle()
            val dialog = ShadowDialog.getLatestDialog()
            // Searches the view tree depth first and returns the first EditText found.
            fun field(v: View): EditText? = v as? EditText ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { field(g.getChildAt(it)) } }
            field(dialog.window!!.decorView)!!.setText(password)
            // button1 is the dialog's positive button.
            dialog.findViewById<View>(android.R.id.button1).performClick()
        }
        login("wrong")
        until { ShadowToast.getTextOfLatestToast() == main.getString(R.string.developer_settings_wrong_password) }
        // A wrong password shows the toast and leaves the flag at 0.
        assertEquals(0, developerFlag(main))
        login("club-dev")
        until { developerFlag(main) == 1 }
    }
}
