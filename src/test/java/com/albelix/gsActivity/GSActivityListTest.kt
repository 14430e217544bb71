/*
 * Robolectric tests for the GS activity module's screens: the activity list, the slot picker, the
 * schedule details and the top-up screen. They run against a ClubStubServer, whose seeded provider
 * data both feeds the screens and is read back after bookings and cancellations. Each test first
 * stores the provider-9016 member it needs in UserRepository, or none to act as a guest. It then
 * opens screens through open(), which records their controllers for stop(), and polls with until
 * while the main looper finishes loading. texts, shown and row read only visible views after a
 * fixed 720x1280 layout.
 */
package com.albelix.gsActivity

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.host.ParcelHelper
import clubstub.ClubStubServer
import com.albelix.gsClass.modal.GSScheduleItem
import com.albelix.module.Module
import com.albelix.odysseyhealthclubs.R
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
import org.robolectric.android.controller.ActivityController
import profile.MemberProfile
import run.until
import run.useStandIn
import users.UserRepository
import java.time.Duration

/** The GS activity module (1016): its activity list, guest lock and single-day slot picker against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class GSActivityListTest {
    /**
     * JUnit builds a new test instance per test method, so each test gets its own ClubStubServer
     * and its own seeded bookings.
     */
    private val server = ClubStubServer()
    /**
     * Controllers of every activity opened through open(), which includes those from picker,
     * details, cancelling, myBookings and topUps; stop() tears each one down.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    @Before
    fun start() {
        // Runs before UserRepository or the module is touched, so everything after it works with
        // this test's server.
        useStandIn(server)
        // The session's store outlives a test: no provider member is left from another one.
        UserRepository.removeUserByProvider("9016")
        // A static value that is set back to null so one test's value cannot reach the next.
        com.albelix.gsClass.GSActivityScheduleList.B0 = null
    }

    @After
    fun stop() {
        // Activities go first, then the looper drains their posted work for a second, and only
        // then does the server stop, so callbacks still queued do not run against a stopped
        // server.
        opened.forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        server.stop()
        UserRepository.removeUserByProvider("9016")
    }

    /**
     * Re-parses module 1016 from the server state through a JSON string round trip, so each access
     * builds a new Module; getValue throws if the state has no 1016.
     */
    private val module get() = Module.getModule(JSONObject(server.state().modules.getValue(1016).toString()))

    /**
     * Points the intent at the requested class on the application context, runs setup() (create,
     * start and resume) and records the controller before returning the activity.
     */
    private fun <T : android.app.Activity> open(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent.setClass(ApplicationProvider.getApplicationContext<Application>(), type)).setup().also { opened += it }.get()

    /**
     * Depth-first list of a view and its descendants that prunes any subtree whose root is not
     * VISIBLE, so children of a GONE or INVISIBLE parent never count as shown.
     */
    private fun shown(view: View): List<View> = if (view.visibility != View.VISIBLE) emptyList()
        else listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shown(g.getChildAt(it)) } } ?: emptyList())

    private fun texts(activity: android.app.Activity): List<String> {
        val decor = activity.window.decorView
        // The decor view is measured and laid out at exactly 720x1280 before it is walked, because
        // rows that a RecyclerView creates during layout exist only after this.
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        decor.layout(0, 0, 720, 1280)
        // Buttons extend TextView, so their labels are collected too; the order is the tree order
        // and empty texts are kept.
        return shown(decor).mapNotNull { (it as? TextView)?.text?.toString() }
    }

    /**
     * Does no layout of its own, so it relies on an earlier texts() call having laid the window
     * out; first throws NoSuchElementException when no visible text matches.
     */
    private fun row(activity: android.app.Activity, title: String) = shown(activity.window.decorView).first { (it as? TextView)?.text == title }

    /**
     * The picker receives the module and a GSScheduleItem that carries only an id and a title,
     * each wrapped by ParcelHelper under the key the screen reads.
     */
    private fun picker(id: String, title: String) = open(SingleDaySlotPickerActivity::class.java, Intent()
        .putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(module))
        .putExtra("GSScheduleItem_PARCEL_KEY", ParcelHelper.wrap(GSScheduleItem::class.java, GSScheduleItem().also { it.id = id; it.title = title })))

    @Test
    fun aMemberSeesTheActivitiesAndATappedOneOpensItsSlotPicker() {
        // Saved before the list opens, so the rows load unlocked; the guest test skips this step
        // and gets locked rows.
        UserRepository.save(MemberProfile("9016", "GS-70123"))
        val list = open(GSActivityListActivity::class.java, Intent().putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(module)))
        until { "Spin bike" in texts(list) }
        assertTrue(texts(list).containsAll(listOf("Squash court 1", "Sauna (closed for works)")))
        // Full alpha marks an unlocked row; for a guest the same row is at 0.5.
        assertEquals(1f, row(list, "Spin bike").alpha)
        row(list, "Spin bike").performClick()
        // nextStartedActivityForResult removes the intent it returns, so a later call sees only
        // activities started after this one.
        val started = shadowOf(list).nextStartedActivityForResult
        assertEquals(SingleDaySlotPickerActivity::class.java.name, started.intent.component!!.className)
        val item = ParcelHelper.unwrap<GSScheduleItem>(started.intent.getParcelableExtra("GSScheduleItem_PARCEL_KEY"))
        // The tapped "Spin bike" row passes its item on, and the item arrives with id A-12.
        assertEquals("A-12", item.id)
    }

    @Test
    fun aGuestSeesThemLockedAndIsOfferedTheLogin() {
        // No member is saved, and start() has removed any leftover one, so this runs as a guest.
        val list = open(GSActivityListActivity::class.java, Intent().putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(module)))
        until { "Spin bike" in texts(list) }
        assertEquals(0.5f, row(list, "Spin bike").alpha)
        // The login is started as soon as the list opens, before any tap; that intent is consumed
        // here, so the check after the click proves the tap started a second login.
        assertEquals(GSLoginActivity::class.java.name, shadowOf(list).nextStartedActivityForResult.intent.component!!.className)
        row(list, "Spin bike").performClick()
        assertEquals(GSLoginActivity::class.java.name, shadowOf(list).nextStartedActivityForResult.intent.component!!.className)
    }

    @Test
    fun thePickerShowsADaysFreeSlotsKeepsSixDaysAndTellsNoSlotsAndErrors() {
        val picker = picker("A-11", "Squash court 1")
        // Days can only be shown once the picker's first load has finished.
        until { !picker.loading }
        // Tomorrow's five hours are all free; a loaded day is selected and kept in the cache.
        picker.showDay(1)
        // slotCache is keyed by the day number as a string, so showDay(1) fills the key "1".
        until { picker.slotCache.containsKey("1") }
        assertEquals(5, picker.slotAdapter.slots.size)
        // After a load, the selection is set to that day's cached timestamp.
        assertEquals(picker.slotCache.getValue("1").timestamp, picker.selectionState.selected)
        // Days 2 to 7 bring the number of loaded days to seven; each one waits for its cache
        // entry, so the loads finish in order and the oldest, day 1, is the one evicted.
        for (day in 2..7) {
            picker.showDay(day)
            until { picker.slotCache.containsKey("$day") }
        }
        // Six days at most: the first one loaded went when a seventh came.
        assertEquals(6, picker.slotCache.size)
        assertFalse(picker.slotCache.containsKey("1"))

        val closed = picker("A-13", "Sauna (closed for works)")
        // getString is called on the first picker, which shares the app's resources; A-13 has no
        // free slots, so the no-data text appears.
        until { picker.getString(R.string.gs_activity_slot_picker_single_no_data_found) in texts(closed) }

        val unknown = picker("A-99", "Nothing")
        // For an unknown activity, the server's error text is shown word for word.
        until { "Activity A-99 does not exist." in texts(unknown) }
    }

    @Test
    fun aPickedSlotOpensTheActivitysDetailsWithItsPriceAndKeepsTheSlot() {
        // The slot id here is not built from a date; the details screen keeps it and does not
        // parse it.
        val item = GSScheduleItem().also { it.id = "A-11"; it.title = "Squash court 1"; it.slot = com.albelix.gsActivity.entity.GSSlot().also { s -> s.id = "A-11-x-9" } }
        // Opened with the article id, the detail type 333 that the other detail tests also pass,
        // and the item that carries the picked slot.
        val details = open(com.albelix.gsClass.GSActivityScheduleDetails::class.java, Intent()
            .putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(module)).putExtra("detail_view_article_id", "A-11")
            .putExtra("GS_DETAIL_TYPE_PARCEL_KEY", 333).putExtra("GSScheduleItem_PARCEL_KEY", ParcelHelper.wrap(GSScheduleItem::class.java, item)))
        // Waits until the activity's price, 8.0, has been loaded and shown.
        until { "8.0" in texts(details) }
        assertTrue("Squash court 1" in texts(details))
        // The slot passed in by the caller is still the one on the screen's scheduleItem after
        // loading.
        assertEquals("A-11-x-9", details.scheduleItem.slot.id)
        // An activity the provider does not have: its error shows, and its OK closes the screen.
        val unknown = open(com.albelix.gsClass.GSActivityScheduleDetails::class.java, Intent()
            .putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(module)).putExtra("detail_view_article_id", "A-99"))
        // The error appears as a dialog, so the test waits for it to show before pressing OK.
        until { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true }
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        until { unknown.isFinishing }
    }

    /**
     * Details for A-11 with the given slot id, built as in the test above, so each booking test
     * decides which slot is booked.
     */
    private fun details(slotId: String) = open(com.albelix.gsClass.GSActivityScheduleDetails::class.java, Intent()
        .putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(module)).putExtra("detail_view_article_id", "A-11").putExtra("GS_DETAIL_TYPE_PARCEL_KEY", 333)
        .putExtra("GSScheduleItem_PARCEL_KEY", ParcelHelper.wrap(GSScheduleItem::class.java, GSScheduleItem().also {
            it.id = "A-11"; it.slot = com.albelix.gsActivity.entity.GSSlot().also { s -> s.id = slotId } })))

    /**
     * Null when there is no dialog or the latest one is not showing, so until keeps polling until
     * the expected message is on screen.
     */
    private fun dialogMessage(): String? = org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        ?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    @Test
    fun bookingThePickedSlotConfirmsItAndTakesTheSlotSoASecondBookingIsRefused() {
        // This is the server's live seed object: the bookings array read from it below grows as
        // the server stores bookings.
        val provider = server.state().seed.getJSONArray("gsProviders").getJSONObject(0)
        // The member is saved with the provider token for seed member 0, so the booking is made as
        // that member.
        UserRepository.save(MemberProfile("9016", "GS-70123").withAccessToken(clubstub.GsRoutes.token(provider.getJSONArray("members").getJSONObject(0))))
        // The slot id joins the activity id, tomorrow's date and hour 9, so it is tomorrow's 9:00
        // slot on A-11.
        val slotId = "A-11-${server.state().today.plusDays(1)}-9"
        val first = details(slotId)
        // The book button stays hidden until the details have loaded.
        until { first.bookButton.visibility == View.VISIBLE }
        first.bookButton.performClick()
        until { dialogMessage() == first.getString(R.string.GS_BOOKING_MSG_SUCESS) }
        // The newest booking is the last entry in the array, and its slotId must be the booked
        // one.
        assertEquals(slotId, provider.getJSONArray("bookings").let { it.getJSONObject(it.length() - 1) }.getString("slotId"))
        // Squash court holds one: the slot is gone from tomorrow's free ones, and booking it again is refused.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss()
        // A fresh details screen for the same slot, so the second attempt loads anew.
        val second = details(slotId)
        until { second.bookButton.visibility == View.VISIBLE }
        second.bookButton.performClick()
        until { dialogMessage() == "This slot is no longer free." }
        // Two bookings means the seeded GS-B1 plus the first booking; the refused attempt added
        // none.
        assertEquals(2, provider.getJSONArray("bookings").length())
    }

    /**
     * Saves the seed member at memberIndex with its own token, opens the details of reservation
     * GS-B1 on A-12 and presses cancel once the button shows.
     */
    private fun cancelling(memberIndex: Int): com.albelix.gsClass.GSActivityScheduleDetails {
        val member = server.state().seed.getJSONArray("gsProviders").getJSONObject(0).getJSONArray("members").getJSONObject(memberIndex)
        UserRepository.save(MemberProfile("9016", member.getString("memberId")).withAccessToken(clubstub.GsRoutes.token(member)))
        val details = open(com.albelix.gsClass.GSActivityScheduleDetails::class.java, Intent()
            .putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(module)).putExtra("detail_view_article_id", "A-12")
            .putExtra("GS_DETAIL_TYPE_PARCEL_KEY", 333).putExtra("GS_LIST_RESERVATION_ITEM_PARCEL_KEY", "GS-B1"))
        until { details.cancelButton.visibility == View.VISIBLE }
        details.cancelButton.performClick()
        return details
    }

    @Test
    fun cancellingTheMembersBookingConfirmsItAndAnotherMembersIsRefused() {
        // The seed holds a single booking, GS-B1; the assertions count it before and after each
        // cancellation.
        val bookings = server.state().seed.getJSONArray("gsProviders").getJSONObject(0).getJSONArray("bookings")
        // Sam's token cannot cancel Alex's booking: the stand-in's error shows and the button works again.
        val foreign = cancelling(1)
        until { dialogMessage() == "Booking GS-B1 does not exist." }
        // After the refusal, the cancelling flag is cleared again so the button can be used once
        // more.
        assertFalse(foreign.cancelling)
        assertEquals(1, bookings.length())
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss()
        val own = cancelling(0)
        until { dialogMessage() == own.getString(R.string.GS_CANCEL_MSG_SUCCESS) }
        // Member 0 owns GS-B1, so its cancellation empties the seeded array.
        assertEquals(0, bookings.length())
        // A cancelled booking no longer offers a cancel button.
        assertEquals(View.GONE, own.cancelButton.visibility)
        // The module has a scope, so the confirmation's OK keeps the screen open.
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // Drains the main looper so the OK click's handling has run before the screen's state is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(own.isFinishing)
    }

    /**
     * Saves the seed member with its token (or the token given), opens the list, waits for it to
     * load and then taps the my-bookings tab, found by its label text.
     */
    private fun myBookings(memberIndex: Int, token: String? = null): GSActivityListActivity {
        val member = server.state().seed.getJSONArray("gsProviders").getJSONObject(0).getJSONArray("members").getJSONObject(memberIndex)
        UserRepository.save(MemberProfile("9016", member.getString("memberId")).withAccessToken(token ?: clubstub.GsRoutes.token(member)))
        val list = open(GSActivityListActivity::class.java, Intent().putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(module)))
        until { "Spin bike" in texts(list) }
        row(list, list.getString(R.string.gs_tab_my_bookings)).performClick()
        return list
    }

    @Test
    fun theMyBookingsTabListsTheMembersOwnBookingsOrTellsThereAreNone() {
        val alex = myBookings(0)
        // A booking row shows the activity title and the start time in one TextView, separated by
        // a newline.
        until { "Spin bike\n2099-01-05 08:00" in texts(alex) }
        // Sam holds none of the provider's bookings (Alex's GS-B1 is not his).
        val sam = myBookings(1)
        // The empty state puts its title and its message in a single TextView, joined by a
        // newline.
        until { sam.getString(R.string.GS_LIST_MSGTITLE_EMPTY) + "\n" + sam.getString(R.string.GS_LIST_MSG_EMPTY) in texts(sam) }
    }

    @Test
    fun aTokenTheProviderRefusesOnMyBookingsLogsTheMemberOut() {
        // The provider refuses this token, so the my-bookings load ends in the logout message.
        val list = myBookings(0, token = "not-a-token")
        until { dialogMessage() == list.getString(R.string.BOOKING_LOGOUT_MSG) }
    }

    /**
     * Always signs in seed member 0, with its own token unless one is given, then opens the top-up
     * screen.
     */
    private fun topUps(token: String? = null): com.albelix.gsClass.GSTopUpCreditsActivity {
        val member = server.state().seed.getJSONArray("gsProviders").getJSONObject(0).getJSONArray("members").getJSONObject(0)
        UserRepository.save(MemberProfile("9016", member.getString("memberId")).withAccessToken(token ?: clubstub.GsRoutes.token(member)))
        return open(com.albelix.gsClass.GSTopUpCreditsActivity::class.java, Intent().putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(module)))
    }

    @Test
    fun theTopUpScreenShowsTheMembersCreditsAndTheTopUpsOnOffer() {
        val screen = topUps()
        // "25 credits" is the member's balance, and it is the last thing to load.
        until { "25 credits" in texts(screen) }
        assertTrue(texts(screen).containsAll(listOf("\u00a312.50", "10 credits", "\u00a310.00", "\u00a322.50")))
    }

    @Test
    fun aTokenTheProviderRefusesOnTheTopUpScreenShowsItsErrorWhoseOkClosesIt() {
        val screen = topUps(token = "not-a-token")
        // The server's error text is shown in a dialog, and pressing its OK finishes the screen.
        until { dialogMessage() == "Please log in again." }
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        until { screen.isFinishing }
    }

    /**
     * Seed member at index from provider 0, re-read from the server state on every call.
     */
    private fun member(index: Int) = server.state().seed.getJSONArray("gsProviders").getJSONObject(0).getJSONArray("members").getJSONObject(index)

    /** Stores the member as the GS login does: with its provider token and the provider's metaData. */
    private fun signedIn(index: Int, token: String = clubstub.GsRoutes.token(member(index))) = UserRepository.save(MemberProfile("9016",
        member(index).getString("memberId"), member(index).getString("user"), null, null, null, null, null, null, null, null, token, null,
        clubstub.GsRoutes.memberJson(member(index)).getString("metaData"), null, null, null, null))

    @Test
    fun aMemberBooksTheSlotForTheLinkedMemberPickedOnTheDetails() {
        // Member 0 is stored the way the GS login stores it, including metaData, which the
        // linked-member list comes from.
        signedIn(0)
        // The slot is on A-11 two days from today at hour 12, so it is free from the other tests'
        // bookings.
        val details = details("A-11-${server.state().today.plusDays(2)}-12")
        // Waits for both the button and the last linked member, so the whole list of names has
        // been shown.
        until { details.bookButton.visibility == View.VISIBLE && "Kai Member" in texts(details) }
        // The own account first and checked, then the linked members, the dependent last.
        assertEquals(listOf("Alex Member", "Robin Member", "Kai Member"), texts(details).filter { it.endsWith(" Member") })
        // The signed-in member's own option starts out checked.
        assertTrue((row(details, "Alex Member") as android.widget.RadioButton).isChecked)
        // Choosing another member changes whom the booking is for.
        row(details, "Robin Member").performClick()
        details.bookButton.performClick()
        until { dialogMessage() == details.getString(R.string.GS_BOOKING_MSG_SUCESS) }
        val bookings = server.state().seed.getJSONArray("gsProviders").getJSONObject(0).getJSONArray("bookings")
        // The booking is stored under the picked member's id, GS-70124, not under the signed-in
        // member.
        assertEquals("GS-70124", bookings.getJSONObject(bookings.length() - 1).getString("memberId"))
    }

    @Test
    fun aTokenThatCannotBeRenewedLogsTheMemberOutOfTheProvider() {
        // Its exp lies within the 60 s margin, so the app counts it expired; the refresh is refused.
        val encoder = java.util.Base64.getUrlEncoder().withoutPadding()
        // exp is 30 s from now; for example, with now at 1000, exp is 1030, below 1000 + 60.
        val exp = System.currentTimeMillis() / 1000 + 30
        // An unsigned token: a header with alg none, a payload holding sub and exp, and an empty
        // signature after the last dot.
        signedIn(0, encoder.encodeToString("{\"alg\":\"none\"}".toByteArray()) + "." + encoder.encodeToString("{\"sub\":\"GS-70123\",\"exp\":$exp}".toByteArray()) + ".")
        val details = details("A-11-x-9")
        until { dialogMessage() == details.getString(R.string.BOOKING_LOGOUT_MSG) }
        // The failed renewal also removes the stored provider member.
        assertEquals(null, UserRepository.getUserByProviderId("9016"))
    }
}
