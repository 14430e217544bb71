/*
 * Drives the MF class-booking screens under Robolectric against a ClubStubServer. Each test starts
 * an activity with module 1015's parcel, waits with until for views or state the server feeds,
 * acts on them, then checks both the UI and the server's rows (bookings, carts). Every controller
 * goes into opened, so stop can end the activities before the server stops. behindTheCheck builds
 * a detail's Book chain and marks its first step done, so later steps can be driven directly with
 * performNextAction. The result codes read from the shadows show what each screen reported to its
 * caller.
 */
package com.albelix.mfClass

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.host.ParcelHelper
import clubstub.ClubStubServer
import com.albelix.module.Module
import com.albelix.odysseyhealthclubs.R
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import app.club.AppSession
import profile.MemberProfile
import users.UserRepository
import run.until
import run.useStandIn
import android.app.Activity
import app.tasks.MultiModeWebViewClient
import com.albelix.mfClass.model.MFEventScheduleButtons
import com.albelix.myfitapplib.SSOActivityWebView
import org.junit.Assert.assertNull
import run.click

/**
 * The MF class-booking module against the stand-in: its class list, a class's detail and its Book button;
 * the payment step (MfActionRunnable 3), the spot picker, the cart's count and checkout, the bookings and
 * attendance. The booking licence check refuses on the stand-in, so the steps behind it start there.
 */
@RunWith(RobolectricTestRunner::class)
class MfClassTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own server, and stop ends
     * it.
     */
    private val server = ClubStubServer()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Every controller built through detail, open or a test body is added here, so stop can take
     * each one through pause, stop and destroy.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    @After
    fun stop() {
        // Ends the activities first, then runs up to a second of main-looper work they leave
        // behind, and only then stops the server.
        opened.forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        server.stop()
        // Drops the member profile that some tests save under provider mf-1, so it is not left in
        // place for later tests.
        UserRepository.removeUserByProvider("mf-1")
    }

    /**
     * Round-trips module 1015 from the server's state through JSON and Module.getModule, then
     * wraps it for the Module_PARCEL_KEY extra each screen reads. getValue throws if the server
     * has no module 1015.
     */
    private fun module() = ParcelHelper.wrap(Module.getModule(JSONObject(server.state().modules.getValue(1015).toString())))

    /**
     * Points the app at the server before the activity is built, because setup already runs the
     * activity's creation.
     */
    private fun detail(id: String): MFActivityScheduleDetail {
        useStandIn(server)
        val controller = Robolectric.buildActivity(MFActivityScheduleDetail::class.java, Intent(app, MFActivityScheduleDetail::class.java)
            .putExtra("Module_PARCEL_KEY", module()).putExtra("detail_view_article_id", id)).setup()
        opened += controller
        return controller.get()
    }

    /**
     * Collects the text of every TextView under view, depth first and in child order. Views that
     * are neither a TextView nor a group add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Gathers the texts of all dialogs Robolectric has recorded as shown. The window!! assumes
     * each of them has a window.
     */
    private fun dialogTexts() = ShadowDialog.getShownDialogs().flatMap { texts(it.window!!.decorView) }

    /**
     * Waits for a dialog text that contains text. If until fails with an AssertionError, this
     * rethrows one that lists the texts present, so a failure shows what appeared instead.
     */
    private fun seeDialog(text: String) = try {
        until { dialogTexts().any { it.contains(text) } }
    } catch (e: AssertionError) {
        throw AssertionError("no \"$text\" in ${dialogTexts()}")
    }

    /**
     * Builds and sets up an activity of type and records its controller in opened for teardown.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent).setup().also { opened += it }.get()

    /** The detail of class [id] with its Book button's chain built and its licence step passed, as the check's grant would. */
    private fun behindTheCheck(id: String): MFActivityScheduleDetail {
        useStandIn(server)
        val detail = open(MFActivityScheduleDetail::class.java, Intent(app, MFActivityScheduleDetail::class.java)
            .putExtra("Module_PARCEL_KEY", module()).putExtra("detail_view_article_id", id))
        // Waits until the schedule item loaded from the server has exactly one button, because the
        // chain is built from that button.
        until { detail.scheduleItem?.scheduleButtons?.size == 1 }
        detail.selectedButton = detail.scheduleItem.scheduleButtons[0]
        // createActions must run before nextAction is read. Completing nextAction then leaves
        // performNextAction to start at the step after the licence check.
        detail.selectedButton.createActions()
        detail.selectedButton.nextAction.completed = true
        return detail
    }

    /**
     * True when class id has a bookings row for member u-5001 whose status is booked. A row with
     * any other status does not count.
     */
    private fun booked(id: Int) = server.state().select("bookings", "sessionId", id).any { it.optString("userId") == "u-5001" && it.optString("status") == "booked" }

    @Test
    fun theListShowsTheClassesAndAFreeClassBooksFromItsDetail() {
        useStandIn(server)
        val list = Robolectric.buildActivity(MFActivityScheduleList::class.java, Intent(app, MFActivityScheduleList::class.java)
            .putExtra("Module_PARCEL_KEY", module())).setup()
        opened += list
        // The list fills from the server with five classes, and the check below expects them in
        // server order.
        until { list.get().fragment.adapter?.items?.size == 5 }
        assertEquals(listOf("Boxing", "Spinning", "Yoga", "HIIT", "Zumba"), list.get().fragment.adapter.items.map { it.title })
        // The toolbar search narrows the list (CallbackDispatcher to the search subject, DispatchRunnable 1).
        until { list.get().searchView != null }
        // The query is not submitted, and it still filters: "pin" is part of only one title,
        // Spinning.
        list.get().searchView.setQuery("pin", false)
        until { list.get().fragment.adapter.items.map { it.title } == listOf("Spinning") }
        // Its row (ScheduleItemViewHolder) shows the class's site and trainer, and a tap opens its detail.
        until { list.get().fragment.recyclerView.childCount == 1 }
        val row = list.get().fragment.recyclerView.getChildAt(0)
        assertTrue(texts(row).containsAll(listOf("Spinning", "Studio 1", "Sam")))
        row.performClick()
        // The tap starts the detail for a result, so its intent is taken from the queue of
        // activities started for a result.
        assertEquals(MFActivityScheduleDetail::class.java.name, shadowOf(list.get()).nextStartedActivityForResult.intent.component!!.className)
        // Clearing the query brings all five classes back.
        list.get().searchView.setQuery("", false)
        until { list.get().fragment.adapter.items.size == 5 }

        // Class 3005 is booked from a detail built separately, not from the activity the row's tap
        // asked for.
        val detail = detail("3005")
        until { detail.findViewById<ViewGroup>(R.id.mf_detail_buttons).childCount == 1 }
        assertEquals("Boxing", detail.findViewById<TextView>(R.id.mf_detail_title).text.toString())
        detail.findViewById<ViewGroup>(R.id.mf_detail_buttons).getChildAt(0).performClick()
        // One tap on the only button books Boxing, and the confirmation dialog names the class.
        until { "You are booked on Boxing." in dialogTexts() }
        assertTrue(booked(3005))
        // After a booking the detail's result code is 24, the same code the spot and payment tests
        // expect.
        assertEquals(24, shadowOf(detail).resultCode)
    }

    @Test
    fun aLicensedClassStopsAtTheRefusedLicenceAndAFullClassShowsWhy() {
        // The club account's own user, as the start path saves it: the licence check is sent for it.
        UserRepository.save(MemberProfile("mf-1", "u-5001").withAccountId(AppSession.getAccountId()).withProviderType("mf"))
        // Class 3001 needs the licence check, and the server refuses it. The refusal's dialog
        // carries MFA1004 and no booking row is made.
        val licensed = detail("3001")
        until { licensed.findViewById<ViewGroup>(R.id.mf_detail_buttons).childCount == 1 }
        licensed.findViewById<ViewGroup>(R.id.mf_detail_buttons).getChildAt(0).performClick()
        until { dialogTexts().any { it.contains("MFA1004") } }
        assertTrue(!booked(3001))

        // Class 3003 has no room, so the Book tap shows the reason instead of booking.
        val full = detail("3003")
        until { full.findViewById<ViewGroup>(R.id.mf_detail_buttons).childCount == 1 }
        full.findViewById<ViewGroup>(R.id.mf_detail_buttons).getChildAt(0).performClick()
        until { "HIIT is full." in dialogTexts() }
        assertTrue(!booked(3003))
    }

    @Test
    fun theCartListShowsItsItemsAndThePayButtonInTheServersColours() {
        useStandIn(server)
        val cart = Robolectric.buildActivity(MFCartListActivity::class.java, Intent(app, MFCartListActivity::class.java)
            .putExtra("Module_PARCEL_KEY", module()).putExtra("cartCount", 1)).setup()
        opened += cart
        until { cart.get().findViewById<ViewGroup>(R.id.linear).childCount == 1 }
        // The server's cart holds two items, which is why the count differs from the extra of 1.
        assertEquals(2, cart.get().cartItems.size)
        // The only child of linear is the pay button, labelled with the cart's total.
        assertEquals("Pay €19.50", (cart.get().findViewById<ViewGroup>(R.id.linear).getChildAt(0) as TextView).text.toString())
        // The count differs from the one the caller knew, so the caller hears the cart changed.
        assertEquals(29, shadowOf(cart.get()).resultCode)
    }

    @Test
    fun anUnknownClassShowsNotFound() {
        // An id the server does not have ends in the flash message view rather than in a dialog.
        val unknown = detail("9999")
        until { texts(unknown.findViewById(R.id.flash_message)).contains("Class 9999 does not exist.") }
    }
    @Test
    fun aClassWithSpotsOpensThePickerAndBooksTheChosenSpot() {
        val detail = behindTheCheck("3001")
        // With the licence step done, the next action opens the spot picker for a result, with
        // request code 66.
        detail.performNextAction()
        until { shadowOf(detail).peekNextStartedActivityForResult() != null }
        val started = shadowOf(detail).nextStartedActivityForResult
        assertEquals(66, started.requestCode)
        assertEquals(SpotBookingActivity::class.java.name, started.intent.component!!.className)

        // The picker is opened from the same intent the detail sent, so it gets the same extras.
        val picker = open(SpotBookingActivity::class.java, started.intent)
        until(picker) { "Choose your spot" in it }
        // Spot 2 is taken: tapping it selects nothing and the button stays off.
        click(picker, "Spot 2, taken")
        assertNull(picker.viewModel.uiState.value.selectedSpot)
        click(picker, "Spot 3, free")
        until { picker.viewModel.uiState.value.selectedSpot?.get("spotId") == "3" }
        // Runs 200 ms of main-looper work between the selection and the tap on the button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        click(picker, "Book this spot")
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)

        // Robolectric does not pass a result from one activity to another, so the picker's result
        // intent is handed to the detail by hand.
        shadowOf(detail).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        seeDialog("You are booked on Spinning, spot 3.")
        // The server row records the chosen spot as the string "3".
        assertTrue(server.state().select("bookings", "sessionId", 3001).any { it.optString("spot") == "3" })
        assertEquals(24, shadowOf(detail).resultCode)
    }

    @Test
    fun aPricedClassOpensItsPaymentPageAndOnlyAPaidOneGoesOn() {
        val detail = behindTheCheck("3006")
        detail.performNextAction()
        until { shadowOf(detail).peekNextStartedActivityForResult() != null }
        val started = shadowOf(detail).nextStartedActivityForResult
        // The priced class's next step starts its payment page with request code 44.
        assertEquals(44, started.requestCode)

        // The page's URL that matches the template's payment expression ends it as paid.
        val page = open(SSOActivityWebView::class.java, started.intent)
        // A client in mode 3 is built on the page and given the paid URL directly, because
        // Robolectric's WebView loads no page.
        MultiModeWebViewClient(page, 3).shouldOverrideUrlLoading(page.webView, "http://127.0.0.1/classes/3006/paid")
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        assertEquals("PAYMENT_DONE", shadowOf(page).resultIntent.getStringExtra("type"))
        shadowOf(detail).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(page).resultIntent)
        // A paid result completes the last action, so no next action remains.
        assertNull(detail.selectedButton.nextAction)
        assertEquals(24, shadowOf(detail).resultCode)

        // A page left without paying leaves the step open.
        val again = behindTheCheck("3006")
        again.performNextAction()
        until { shadowOf(again).peekNextStartedActivityForResult() != null }
        // A cancelled result with no data keeps CHECKOUT as the next action.
        shadowOf(again).receiveResult(shadowOf(again).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertEquals(MFEventScheduleButtons.ScheduleActionType.CHECKOUT, again.selectedButton.nextAction.type)
    }

    @Test
    fun theBookingsListShowsTheUpcomingAndThePastClasses() {
        useStandIn(server)
        val bookings = open(MFBookingsListViewActivity::class.java, Intent(app, MFBookingsListViewActivity::class.java).putExtra("Module_PARCEL_KEY", module()))
        // The tab the screen opens on shows only the upcoming Yoga.
        until { bookings.adapter.items.map { it.title } == listOf("Yoga") }
        // Switches to tab 1 and loads it, which lists the past classes Stretch and Core.
        bookings.selectedTab = 1
        bookings.loadBookings(true)
        until { bookings.adapter.items.map { it.title } == listOf("Stretch", "Core") }
        // The upcoming list is kept after the switch.
        assertEquals(listOf("Yoga"), bookings.upcomingBookings.map { it.title })
    }

    @Test
    fun attendanceIsRecordedWithTheClassCodeOnlyForABookedClass() {
        useStandIn(server)
        val bookings = open(MFBookingsListViewActivity::class.java, Intent(app, MFBookingsListViewActivity::class.java)
            .putExtra("Module_PARCEL_KEY", module()).putExtra("mode", "attendance"))
        // The attendance mode puts RecordAttendanceFragment in attendance_container, and this
        // waits for its view to exist.
        until { bookings.supportFragmentManager.findFragmentById(R.id.attendance_container)?.view != null }
        val recorder = bookings.supportFragmentManager.findFragmentById(R.id.attendance_container) as RecordAttendanceFragment
        val info = recorder.requireView().findViewById<TextView>(R.id.info_message)
        // HIIT's code: the member is only on its waiting list.
        recorder.recordAttendance("HIIT-20")
        until { info.visibility == View.VISIBLE && info.text.toString() == "You are not booked on HIIT." }
        // YOGA-19 is the code of class 3002, where u-5001 is booked, as the final check reads.
        recorder.recordAttendance("YOGA-19")
        until { recorder.attendedItems.map { it.title } == listOf("Yoga") }
        // A successful record hides the info message left by the earlier refusal.
        assertEquals(View.GONE, info.visibility)
        // single throws unless exactly one row of class 3002 belongs to u-5001.
        assertTrue(server.state().select("bookings", "sessionId", 3002).single { it.optString("userId") == "u-5001" }.optBoolean("attended"))
    }

    @Test
    fun theCartCountsItsItemsAndPayChecksTheLicenceBeforeTheCheckout() {
        UserRepository.save(MemberProfile("mf-1", "u-5001").withAccountId(AppSession.getAccountId()).withProviderType("mf"))
        useStandIn(server)
        val list = open(MFActivityScheduleList::class.java, Intent(app, MFActivityScheduleList::class.java).putExtra("Module_PARCEL_KEY", module()))
        // The list reads the cart count, 2, from the server.
        until { list.cartCount == 2 }

        val cart = open(MFCartListActivity::class.java, Intent(app, MFCartListActivity::class.java)
            .putExtra("Module_PARCEL_KEY", module()).putExtra("cartCount", 2))
        until { cart.findViewById<ViewGroup>(R.id.linear).childCount == 1 }
        // Pay first sends the licence check, which the server refuses, so both items stay in the
        // server's cart.
        cart.findViewById<ViewGroup>(R.id.linear).getChildAt(0).performClick()
        seeDialog("MFA1004")
        assertEquals(2, server.state().seed.getJSONArray("carts").getJSONObject(0).getJSONArray("items").length())

        // Behind the check: the checkout empties the cart; a second one fails with the server's error.
        cart.continueCheckout()
        seeDialog("2 items are paid and booked.")
        until { cart.cartItems.isEmpty() }
        // A second checkout, on a cart the first one emptied, fails with the server's own message.
        cart.continueCheckout()
        seeDialog("The cart is empty.")
    }
}
