/*
 * Exercises the Legend module's screens under Robolectric against a ClubStubServer whose seed JSON
 * the tests both read and edit in place. Before each test useStandIn points the app at the server.
 * open builds any activity with the module attached and records its controller. stop later tears
 * every screen down, removes the signed-in member, drains the main looper and stops the server.
 * Tests that need a member call signIn and wait for its repository entry before opening the screen
 * under test. Most checks wait with until for an asynchronous load, then compare on-screen text
 * from texts, or the server's changed JSON.
 */
package com.albelix.legend

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.host.ParcelHelper
import clubstub.ClubStubServer
import com.albelix.legend.modal.LegendScheduleItem
import com.albelix.module.Module
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import run.until
import run.useStandIn
import users.UserRepository
import java.time.Duration

/** The Legend module (1018): its sessions, the 7-day slot picker and a session's booking steps against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class LegendBookingTest {
    private val server = ClubStubServer()
    /**
     * Every controller built by open goes here, so stop can take each one through pause, stop and
     * destroy in lifecycle order.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    @Before
    fun start() = useStandIn(server)

    @After
    fun stop() {
        // The app's preferences outlive a test: a member signed in here must not sign in the next one.
        UserRepository.removeUserByProvider("9018")
        // Screens are destroyed before the server stops. The one-second idle then lets callbacks
        // posted during teardown run while the server is still answering.
        opened.forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        server.stop()
    }

    /**
     * A getter, so each access parses a fresh copy of the server's current module JSON.
     */
    private val module get() = Module.getModule(JSONObject(server.state().modules.getValue(1018).toString()))
    /**
     * This returns the live seed object rather than a copy, so a put on it or on its arrays
     * changes what the server answers next.
     */
    private val provider get() = server.state().seed.getJSONArray("legendProviders").getJSONObject(0)

    /**
     * The default is a new empty Intent. The module is added under "Module_PARCEL_KEY" and the
     * class is set to type, so callers only supply their own extras.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent = Intent()): T =
        Robolectric.buildActivity(type, intent.putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(module))
            .setClass(ApplicationProvider.getApplicationContext<Application>(), type)).setup().also { opened += it }.get()

    /**
     * Collects a view and its descendants depth-first. It stops at the first view that is not
     * VISIBLE, so children of a hidden or gone parent are left out even if they are VISIBLE
     * themselves.
     */
    private fun shown(view: View): List<View> = if (view.visibility != View.VISIBLE) emptyList()
        else listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shown(g.getChildAt(it)) } } ?: emptyList())

    private fun texts(activity: Activity): List<String> {
        val decor = activity.window.decorView
        // The whole window is measured and laid out at 720x1280, so list views create their rows
        // before their text is read.
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        decor.layout(0, 0, 720, 1280)
        // Only TextViews add text, and Buttons count because Button extends TextView. All other
        // views are dropped.
        return shown(decor).mapNotNull { (it as? TextView)?.text?.toString() }
    }

    /**
     * The details screen gets only the "scheduleItemId" string and loads the session itself.
     */
    private fun details(id: String) = open(LegendActivityScheduleDetails::class.java, Intent().putExtra("scheduleItemId", id))

    @Test
    fun theModuleListsTheWeeksSessionsAndATappedOneOpensItsDetails() {
        val list = open(LegendActivityScheduleList::class.java)
        // A requestState of 0 together with hasData marks a finished load; both are needed before
        // items can be trusted.
        until { list.requestState == 0 && list.hasData }
        // Yoga is nine days on, past the module's seven days.
        assertEquals(listOf("LS1", "LS2", "LS3"), list.items.map { it.id })
        assertTrue("Junior football" in texts(list))
        // Opening a session starts the details screen for a result, with the whole item parcelled,
        // not just its id.
        list.openScheduleItem(list.items[0])
        val started = shadowOf(list).nextStartedActivityForResult
        assertEquals(LegendActivityScheduleDetails::class.java.name, started.intent.component!!.className)
        assertEquals("LS1", ParcelHelper.unwrap<LegendScheduleItem>(started.intent.getParcelableExtra("LegendScheduleItem.PARCEL_KEY")).id)
    }

    @Test
    fun theDetailsShowThePriceAndAnUnknownSessionItsError() {
        val known = details("LS1")
        // The book button shows only after the session has loaded and can be booked.
        until { known.bookButton.visibility == View.VISIBLE }
        // The price is matched as "6.0", the toString form of a Double.
        assertTrue(texts(known).containsAll(listOf("Aqua fit", "Riverside Leisure Centre", "6.0", "Cancel up to 2 hours before the start.")))
        val unknown = details("LS9")
        // The wait ends on either form the error may take: text in the layout or a showing dialog.
        until { "Session LS9 does not exist." in texts(unknown) || org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(View.GONE, unknown.bookButton.visibility)
    }

    @Test
    fun behindTheLicenceCheckAPricedSessionGoesIntoTheCartWhichOpens() {
        val screen = details("LS1")
        // product becoming non-null marks the end of the details load.
        until { screen.product != null }
        // The licence check always refuses on the stand-in: the steps begin behind it.
        screen.steps.addAll(listOf(LegendActivityScheduleDetails.ScheduleStep.CreateCart, LegendActivityScheduleDetails.ScheduleStep.AddToCart))
        // runSteps works through the steps queue, so an empty queue means both CreateCart and
        // AddToCart have finished.
        screen.runSteps()
        until { screen.steps.isEmpty() }
        val orders = provider.getJSONArray("orders")
        // The first order with status "open" in the server's JSON is taken as the new cart. first
        // throws if there is none.
        val order = (0 until orders.length()).map { orders.getJSONObject(it) }.first { it.getString("status") == "open" }
        assertEquals("LS1", order.getJSONArray("items").getJSONObject(0).getString("scheduleItemId"))
        val started = shadowOf(screen).nextStartedActivityForResult
        assertEquals(LegendCartListActivity::class.java.name, started.intent.component!!.className)
        // The cart screen is told which order to show only through the "cartId" extra.
        assertEquals(order.getString("id"), started.intent.getStringExtra("cartId"))
    }

    @Test
    fun theSlotPickerReadsSevenDaysOfTheActivitysFreeSlots() {
        val picker = open(LegendSlotPickerActivity::class.java, Intent().putExtra("detail_view_article_id", "LA1").putExtra("locationId", "L1"))
        // loadedDays reaching 7 means every day in the picker's window has answered.
        until { picker.loadedDays == 7 }
        // Tomorrow has all three start hours free.
        assertEquals(3, picker.slots[1].getDaySlots().size)
    }

    /**
     * This is the live member object, so a put on it changes the token rules the server applies.
     */
    private val member get() = provider.getJSONArray("members").getJSONObject(0)

    /** Signs in with Legend on its sign-in screen; the member is stored with the stand-in's tokens. */
    private fun signIn(): LegendLoginActivity {
        // Any stored member is cleared first, so the repository entry that callers wait for can
        // only come from this sign-in.
        UserRepository.removeUserByProvider("9018")
        val login = open(LegendLoginActivity::class.java)
        // These credentials must match the first member in the server's seed.
        login.usernameField.setText("sam.swim")
        login.passwordField.setText("lane4")
        login.loginButton.performClick()
        return login
    }

    @Test
    fun aLapsedTokenIsRenewedAndTheWaitingCallSentAgain() {
        signIn()
        until { UserRepository.getUserByProviderId("9018") != null }
        val first = UserRepository.getUserByProviderId("9018")!!.token
        // A tokenExpires of 0 makes the stored access token lapsed. The details load then has to
        // renew it, and this test checks that the call is retried once renewal succeeds.
        member.put("tokenExpires", 0)
        val screen = details("LS1")
        until { screen.product != null }
        // product being set shows that the retried call succeeded. The stored token must also have
        // changed.
        val renewed = UserRepository.getUserByProviderId("9018")!!.token
        assertNotEquals(first, renewed)
    }

    @Test
    fun aRefusedRenewalEndsTheSessionWithTheLoginPrompt() {
        signIn()
        until { UserRepository.getUserByProviderId("9018") != null }
        // With both expiries at 0 the renewal is refused, so product stays null and the screen
        // shows the login prompt instead.
        member.put("tokenExpires", 0).put("refreshExpires", 0)
        val screen = details("LS1")
        until { screen.isLoginPromptShowing }
        assertNull(screen.product)
        screen.loginPrompt.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling runs the positive button's handler, which starts the login screen.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(LegendLoginActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun theSignedInMembersMembershipsShowWithTheirName() {
        signIn()
        until { UserRepository.getUserByProviderId("9018") != null }
        val screen = open(LegendMembershipActivity::class.java)
        until { screen.adapter.rows.size == 2 }
        // Each row joins a membership's name and its status with a newline.
        assertEquals(listOf("Swim monthly\nActive", "Racket club\nExpired"), screen.adapter.rows)
        assertEquals("Sam Swimmer", screen.nameView.text.toString())
    }

    @Test
    fun aFullSessionsWaitingListIsJoinedAndLeft() {
        // Junior football's one place is another member's.
        val screen = details("LS2")
        // A full session shows the waiting-list button in place of the book button.
        until { screen.waitlistButton.visibility == View.VISIBLE }
        assertEquals(View.GONE, screen.bookButton.visibility)
        screen.waitlistButton.performClick()
        // waitlistId is set only once the server has accepted the join.
        until { screen.scheduleItem.waitlistId != null }
        assertEquals("Leave waiting list", screen.waitlistButton.text.toString())
        // The second seeded session is read from the server to check the entry it recorded.
        val session = provider.getJSONArray("sessions").getJSONObject(1)
        assertEquals(1, session.getJSONArray("waitlist").length())
        screen.waitlistButton.performClick()
        // Leaving clears the id and turns the label back, and both must happen before the count is
        // checked.
        until { screen.scheduleItem.waitlistId == null && screen.waitlistButton.text.toString() == "Join waiting list" }
        assertEquals(0, session.getJSONArray("waitlist").length())
    }

    @Test
    fun aCancelledBookingFreesItsPlaceAndTheSessionCanBeBookedAgain() {
        val screen = details("LS3")
        until { screen.cancelButton.visibility == View.VISIBLE }
        // Cancelling first asks for confirmation; only the positive button sends the request.
        screen.cancelButton.performClick()
        val confirm = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // spaces reaching 12 shows that the freed place was counted back into the session.
        until { screen.scheduleItem.spaces == 12 }
        assertEquals(View.VISIBLE, screen.bookButton.visibility)
        assertEquals(View.GONE, screen.cancelButton.visibility)
        assertEquals("cancelled", provider.getJSONArray("orders").getJSONObject(1).getString("status"))
    }

    @Test
    fun behindTheLicenceCheckTheMemberBooksForChosenGuests() {
        signIn()
        until { UserRepository.getUserByProviderId("9018") != null }
        val screen = details("LS1")
        until { screen.product != null }
        // Only SelectAttendees is queued, so runSteps goes straight to the attendee screen with
        // the signed-in member.
        screen.steps.add(LegendActivityScheduleDetails.ScheduleStep.SelectAttendees)
        screen.runSteps()
        val intent = shadowOf(screen).nextStartedActivityForResult.intent
        // The selection screen is built from the intent the details screen started; open also adds
        // the module and sets the class.
        val selection = open(LegendAttendeeSelectionActivity::class.java, intent)
        until { selection.adapter.count == 3 }
        assertEquals("Robin Swimmer", selection.adapter.getItem(1))
        // Rows 1 and 2 are ticked and row 0 is left out. The contact ids asserted below show which
        // people those rows were.
        selection.listView.performItemClick(null, 1, 0)
        selection.listView.performItemClick(null, 2, 0)
        selection.findViewById<View>(com.albelix.odysseyhealthclubs.R.id.confirm_button).performClick()
        // Confirming leads to a screen being started for a result, which this test takes as the
        // sign that the order is on the server.
        until { shadowOf(selection).peekNextStartedActivityForResult() != null }
        // The third order in the server's JSON is the one this booking created.
        val items = provider.getJSONArray("orders").getJSONObject(2).getJSONArray("items")
        assertEquals(listOf("LG1", "LG2"), (0 until items.length()).map { items.getJSONObject(it).getString("contactId") })
    }

    @Test
    fun shareAndAddToCalendarCarryTheSessionsLink() {
        val screen = details("LS1")
        until { screen.product != null }
        // The link is built asynchronously. Sharing then starts a chooser for a result, with the
        // send intent inside EXTRA_INTENT.
        screen.createDeepLink("share")
        until { shadowOf(screen).peekNextStartedActivityForResult() != null }
        val shared = shadowOf(screen).nextStartedActivityForResult.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("I am going to Aqua fit at Riverside Leisure Centre.: https://links.example.org/"))
        // Cleared so the calendar check cannot read the share intent.
        shadowOf(screen).clearNextStartedActivities()
        screen.createDeepLink("add_to_calendar")
        until { shadowOf(screen).peekNextStartedActivity() != null }
        // The calendar event is started with startActivity, not for a result, so it is read from a
        // different queue.
        val event = shadowOf(screen).nextStartedActivity
        assertEquals("Aqua fit", event.getStringExtra(android.provider.CalendarContract.Events.TITLE))
        assertTrue(event.getStringExtra(android.provider.CalendarContract.Events.DESCRIPTION)!!.startsWith("https://links.example.org/"))
    }

    @Test
    fun theMembersBookingsListTheirSessionsAndARowOpensIt() {
        val bookings = open(MyBookingsListViewActivity::class.java)
        // firstTabBookings becomes non-null once the member's bookings have loaded.
        until { bookings.firstTabBookings != null }
        // Only the first line of each row, the session title, is compared.
        assertEquals(listOf("Aqua fit"), bookings.adapter.rows.map { it.substringBefore("\n") })
        bookings.openBooking(0)
        assertEquals("LS3", shadowOf(bookings).nextStartedActivityForResult.intent.getStringExtra("scheduleItemId"))
    }
}
