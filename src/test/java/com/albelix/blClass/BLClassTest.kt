/*
 * Runs the BL booking screens under Robolectric against ClubStubServer, using module 1017 and club
 * 101. Each test starts with club 101 added and active, no stored provider-9017 user and no
 * SyncBLUserIdStatus flag. Every activity is opened through open, which attaches the module's
 * parcel and records the controller so stop can tear it down. Screen texts are read only from
 * visible views after a forced layout. Dialogs are read and answered through their message view
 * and buttons. Server state is inspected directly to confirm what the app sent, such as the
 * provider tokens and the linked identities.
 */
package com.albelix.blClass

import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.club.AppSession
import app.club.ClubService
import app.events2.ScheduleListListener
import app.host.ParcelHelper
import clubstub.ClubStubServer
import com.albelix.module.Module
import com.albelix.odysseyhealthclubs.R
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
import profile.MemberProfile
import run.until
import storage.FavouriteStore
import run.useStandIn
import users.UserRepository
import java.time.Duration

/** The BL booking provider (module 1017, provider 9017) against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class BLClassTest {
    private val server = ClubStubServer()
    private val opened = mutableListOf<ActivityController<*>>()
    private lateinit var module: Module

    @Before
    fun start() {
        useStandIn(server)
        // The club is built from the server's record of club 101 and registered with ClubService
        // before it is made active.
        ClubService.addClub(Club.fromJson(server.state().clubJson(server.state().clubs.getValue(101))))
        AppSession.getInstance().setActiveClub(101)
        // Removing the stored provider user and the sync flag stops state left by an earlier test
        // from changing this test's outcome.
        UserRepository.removeUserByProvider("9017")
        AppSession.getInstance().getEditor().remove("SyncBLUserIdStatus").commit()
        module = Module.getModule(JSONObject(server.state().modules.getValue(1017).toString()))
    }

    @After
    fun stop() {
        opened.forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        server.stop()
    }

    /**
     * setClass fixes the intent's target to the requested type. A caller can therefore pass an
     * intent a screen started and still get the module extra added.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent = Intent()): T =
        Robolectric.buildActivity(type, intent.setClass(ApplicationProvider.getApplicationContext<Application>(), type)
            .putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(module))).setup().also { opened += it }.get()

    /**
     * An invisible or gone view drops out together with its whole subtree, so texts inside hidden
     * containers are not reported.
     */
    private fun shown(view: View): List<View> = if (view.visibility != View.VISIBLE) emptyList()
        else listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shown(g.getChildAt(it)) } } ?: emptyList())

    private fun texts(activity: Activity): List<String> {
        val decor = activity.window.decorView
        // Measures and lays out at exactly 720 by 1280 pixels first, so views that fill or show
        // themselves only on layout have done so before their texts are read.
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        decor.layout(0, 0, 720, 1280)
        return shown(decor).mapNotNull { (it as? TextView)?.text?.toString() }
    }

    /**
     * Returns null when no dialog is showing or the latest one has no standard message view.
     */
    private fun dialogMessage(): String? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        ?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /**
     * Handles both kinds of AlertDialog. Any other kind of latest dialog, or none at all, fails
     * the cast in the else branch.
     */
    private fun dialogButton(which: Int) = when (val d = ShadowDialog.getLatestDialog()) {
        is androidx.appcompat.app.AlertDialog -> d.getButton(which)
        else -> (d as android.app.AlertDialog).getButton(which)
    }

    /** The member jo.rider as a login stores it, with a token the stand-in issued (or any other). */
    private fun signedIn(token: String = "t-jo") {
        // Maps token t-jo to member BL-301 in the server's first BL provider. Any other token
        // passed in gets no entry, and the renewal test relies on that.
        server.state().seed.getJSONArray("blProviders").getJSONObject(0).getJSONObject("tokens").put("t-jo", "BL-301")
        // The profile carries the provider id, member id, username, names, the given token, and
        // the password the login screen accepts.
        UserRepository.save(MemberProfile("9017", "BL-301", "jo.rider", "Jo", "Rider", null, null, token, null, null,
            "saddle7", null, null, null, null, null, null, null))
    }

    private fun details(id: String) = open(BLActivityScheduleDetails::class.java, Intent().putExtra("BLScheduleItem_PARCEL_KEY",
        ParcelHelper.wrap(com.albelix.blClass.model.BLScheduleItem::class.java, com.albelix.blClass.model.BLScheduleItem().also { it.id = id })))

    @Test
    fun aWrongPasswordShowsTheErrorAndTheRightOneStoresTheMemberLinkedAndSynced() {
        val login = open(BLLoginActivity::class.java)
        login.findViewById<EditText>(R.id.bl_username).setText("jo.rider")
        login.findViewById<EditText>(R.id.bl_password).setText("wrong")
        // With the wrong password, an error dialog appears and no member is stored. Its positive
        // button closes it before the second try.
        login.loginButton.performClick()
        until { dialogMessage() == "The username or password is wrong." }
        assertNull(UserRepository.getUserByProviderId("9017"))
        dialogButton(DialogInterface.BUTTON_POSITIVE).performClick()

        login.findViewById<EditText>(R.id.bl_password).setText("saddle7")
        login.loginButton.performClick()
        // Success is the login activity finishing with RESULT_OK. The stored member's token is
        // then looked up in the server's token map to confirm the server issued it.
        until { login.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        val member = UserRepository.getUserByProviderId("9017")!!
        assertEquals("BL-301", member.memberId)
        assertEquals("BL-301", server.state().seed.getJSONArray("blProviders").getJSONObject(0).getJSONObject("tokens").getString(member.token))
        // The member also carries an mfUserId, and the SyncBLUserIdStatus flag that start removed
        // is now true.
        assertTrue(member.mfUserId != null)
        assertTrue(AppSession.getInstance().getPreferences().getBoolean("SyncBLUserIdStatus", false))
        // The user-id sync linked the provider member to the club's app.
        until { server.state().seed.optJSONArray("endUserIdentities")?.toString()?.contains("\"BL-301\"") == true }
    }

    @Test
    fun theScheduleListsTheFilteredSitesClassesItsSearchNarrowsThemAndARowOpensItsDetails() {
        val list = open(BLActivityScheduleList::class.java)
        until { "Pilates basics" in texts(list) }
        // Site S-3 is outside the module's filter, and the class two days ago is gone.
        val titles = listOf("Morning yoga", "Spin express", "Pilates basics", "Evening yoga", "Boxing drills")
        // Only the known titles are compared, in order, which leaves dates and other row texts
        // out.
        assertEquals(titles.take(3), texts(list).filter { it in titles })
        // The listener is built on the list activity and given the query directly, as a search
        // field would give it.
        ScheduleListListener(list).onQueryTextChange("riverside")
        until { "Morning yoga" !in texts(list) }
        assertTrue("Spin express" in texts(list))
        (shown(list.window.decorView).first { (it as? TextView)?.text == "Spin express" }.parent as View).performClick()
        val started = shadowOf(list).nextStartedActivityForResult
        assertEquals(23, started.requestCode)
        // The started intent is opened through open, so the details screen receives exactly what
        // the row sent, plus the module.
        val details = open(BLActivityScheduleDetails::class.java, started.intent)
        until { details.placesView.text == "0 / 1" }
        assertEquals("Riverside hall", details.siteView.text.toString())
        assertEquals(details.getString(R.string.bl_book_button), details.bookButton.text.toString())
    }

    @Test
    fun aBookedClassShowsTheSuccessAFullOneTheWaitingListAndCancellingFreesThePlaceAndMyBookingsFollow() {
        signedIn()
        val yoga = details("C-1")
        // "0 / 12" marks the yoga class as loaded, with no place taken yet.
        until { yoga.placesView.text == "0 / 12" }
        yoga.bookButton.performClick()
        // Booking asks for confirmation in a dialog whose message is the class title, and the
        // positive button confirms.
        until { dialogMessage() == "Morning yoga" }
        dialogButton(DialogInterface.BUTTON_POSITIVE).performClick()
        until { dialogMessage() == yoga.getString(R.string.GS_BOOKING_MSG_SUCESS) }
        // The details screen has set result code 24 after the booking.
        assertEquals(24, shadowOf(yoga).resultCode)

        // Pilates holds one and is taken: the member goes on its waiting list.
        val pilates = details("C-3")
        until { pilates.placesView.text == "1 / 1" }
        pilates.bookButton.performClick()
        until { ShadowDialog.getLatestDialog()?.isShowing == true && dialogMessage() == pilates.bookingItem.title }
        dialogButton(DialogInterface.BUTTON_POSITIVE).performClick()
        until { dialogMessage() == pilates.getString(R.string.GS_BOOKING_MSG_SUCCESS_ONWAITLIST) }

        val bookings = open(BLMyBookingsViewActivity::class.java)
        until { "Morning yoga" in texts(bookings) }
        assertTrue("Pilates basics" in texts(bookings))
        // The second tab, index 1, is where Evening yoga appears.
        bookings.selectTab(1)
        until { "Evening yoga" in texts(bookings) }

        // Cancelling the yoga booking: the dialog says so, and the upcoming bookings drop it.
        val again = details("C-1")
        // A fresh details screen for the same class switches its button to the cancel label, and
        // that same button then cancels the booking.
        until { again.bookButton.text == again.getString(R.string.bl_cancel_button) }
        again.bookButton.performClick()
        until { ShadowDialog.getLatestDialog()?.isShowing == true }
        dialogButton(DialogInterface.BUTTON_POSITIVE).performClick()
        until { dialogMessage() == again.getString(R.string.GS_CANCEL_MSG_SUCCESS) }
        // A new bookings screen is opened instead of reusing the first one, so its lists are
        // loaded after the cancellation.
        val after = open(BLMyBookingsViewActivity::class.java)
        until { "Pilates basics" in texts(after) }
        assertTrue("Morning yoga" !in texts(after))
    }

    @Test
    fun aRefusedTokenIsRenewedByTheStoredLoginAndOneStillRefusedAfterThreeQuickRetriesDropsTheUser() {
        // "stale" has no entry in the server's token map. The list still loads and the stored
        // token changes, so the stored login was used to get a new one.
        signedIn("stale")
        val renewed = open(BLActivityScheduleList::class.java)
        until { "Morning yoga" in texts(renewed) }
        assertTrue(UserRepository.getUserByProviderId("9017")!!.token != "stale")

        // The provider suspended Ash: the login still works, but each new token is refused.
        UserRepository.save(MemberProfile("9017", "BL-303", "ash.pause", "Ash", "Pause", null, null, "t-ash", null, null,
            "break2", null, null, null, null, null, null, null))
        val list = open(BLActivityScheduleList::class.java)
        until { list.getString(R.string.token_not_valid_title) in texts(list) }
        // A null lookup shows that the refused user was removed from storage, not merely shown the
        // error.
        assertNull(UserRepository.getUserByProviderId("9017"))
    }

    @Test
    fun theMenuKeepsTheClassAmongTheModulesFavouritesWhichTheFavouritesListShowsAndRemovesIt() {
        val yoga = details("C-1")
        until { yoga.placesView.text == "0 / 12" }
        // No member is signed in here. The entry is found in FavouriteStore by the class id and
        // the module's id, and carries the class title.
        yoga.toggleFavourite()
        until { FavouriteStore.getByIdAndTypeAsync("C-1", module.id).get()?.title == "Morning yoga" }
        val favourites = open(BLFavouriteList::class.java)
        until { "Morning yoga" in texts(favourites) }

        val again = details("C-1")
        // A new details screen reports favourite as true, so the flag is read back from what was
        // stored.
        until { again.favourite }
        again.toggleFavourite()
        until { FavouriteStore.getByIdAndTypeAsync("C-1", module.id).get() == null }
    }

    @Test
    fun shareMakesALinkToTheClassAndSharesTheTitleWithItOrSaysTheLinkFailed() {
        val yoga = details("C-1")
        until { yoga.placesView.text == "0 / 12" }
        yoga.didClickOnShareButton(null)
        var chooser: Intent? = null
        // nextStartedActivity removes the intent it returns. The first non-null one is therefore
        // kept in chooser, so later polls cannot lose it.
        until { chooser = chooser ?: shadowOf(yoga).nextStartedActivity; chooser != null }
        // The share intent is wrapped in a chooser. The inner intent's EXTRA_TEXT is the title, a
        // colon, and an https link with no spaces.
        val text = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.matches(Regex("Morning yoga: https://\\S+")))

        // Without the server no link is made: the app's own text says so.
        server.stop()
        yoga.didClickOnShareButton(null)
        until { dialogMessage() == yoga.getString(R.string.create_deep_link_failed_message) }
    }
}
