/*
 * Tests the Legend cart, checkout and payment screens under Robolectric against a ClubStubServer.
 * cart replaces the first provider's orders in the seed with one open order, LO-1, holding a
 * single 6.0 item and a chosen credit note, then opens the cart on it and waits for the load.
 * voucherDialog and creditDialog work the cart's dialogs by finding their views and buttons.
 * paymentStep signs in, checks out and builds the payment screen from the intent the cart started.
 * Each test then compares the screen with the server's JSON, which the server changes in place.
 * Controllers are kept so that stop can destroy them before the member is removed and the server
 * stops.
 */
package com.albelix.legend

import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.EditText
import android.widget.LinearLayout
import androidx.test.core.app.ApplicationProvider
import app.host.ParcelHelper
import clubstub.ClubStubServer
import com.albelix.module.Module
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import com.albelix.odysseyhealthclubs.R
import run.until
import run.useStandIn
import java.time.Duration
import users.UserRepository

/**
 * The Legend cart (module 1018): a voucher and the credit note applied and removed again on the stand-in;
 * the payment step with the member's saved cards.
 */
@RunWith(RobolectricTestRunner::class)
class LegendCartTest {
    private val server = ClubStubServer()
    /**
     * This holds the controller of the cart screen built last; each call to cart replaces it.
     */
    private var opened: ActivityController<LegendCartListActivity>? = null
    /**
     * Holds the login and payment screens that paymentStep builds, so stop can tear them down too.
     */
    private val others = ArrayList<ActivityController<*>>()

    @Before
    fun start() = useStandIn(server)

    @After
    fun stop() {
        // Screens are torn down first. The one-second idle then runs callbacks posted during
        // teardown while the server still answers.
        opened?.pause()?.stop()?.destroy()
        others.forEach { it.pause().stop().destroy() }
        UserRepository.removeUserByProvider("9018")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        server.stop()
    }

    /** The member's open order on the stand-in, holding Aqua fit (6.0) less credit; the cart opens on it. */
    private fun cart(credit: Double = 0.0): LegendCartListActivity {
        val provider = server.state().seed.getJSONArray("legendProviders").getJSONObject(0)
        // All existing orders are replaced, so LO-1 is the only order and getJSONObject(0) below
        // always means it. The amount owed is 6.0 minus credit; for example, credit 6.0 leaves 0.0
        // to pay.
        provider.put("orders", JSONArray().put(JSONObject().put("id", "LO-1").put("status", "open").put("creditNote", credit)
            .put("items", JSONArray().put(JSONObject().put("id", "LO-1-1").put("scheduleItemId", "LS1").put("title", "Aqua fit").put("price", 6.0).put("voucher", 0.0)))))
        val module = Module.getModule(JSONObject(server.state().modules.getValue(1018).toString()))
        val intent = Intent(ApplicationProvider.getApplicationContext<Application>(), LegendCartListActivity::class.java)
            .putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(module)).putExtra("cartId", "LO-1")
        // Returns only once the cart has loaded, so callers can read cart and totalView at once.
        return Robolectric.buildActivity(LegendCartListActivity::class.java, intent).setup().also { opened = it }.get()
            .also { screen -> until { screen.cart != null } }
    }

    /** Opens the voucher dialog, types the code and taps the dialog's button with that text. */
    private fun voucherDialog(screen: LegendCartListActivity, code: String, button: String) {
        screen.findViewById<Button>(R.id.voucher_button).performClick()
        // Searches depth-first for the first LinearLayout whose first child is an EditText, taken
        // as the dialog's content row. It returns null when there is none.
        fun find(v: View): LinearLayout? = if (v is LinearLayout && v.getChildAt(0) is EditText) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val content = find(screen.voucherDialog.window!!.decorView)!!
        (content.getChildAt(0) as EditText).setText(code)
        (0 until content.childCount).map { content.getChildAt(it) }.first { (it as? Button)?.text == button }.performClick()
    }

    @Test
    fun aVoucherLowersTheCartsTotalAndComesOffAgain() {
        val screen = cart()
        assertEquals("6.0", screen.totalView.text.toString())
        voucherDialog(screen, "SAVE5", "Apply to Aqua fit")
        // SAVE5 brings the 6.0 total down to 1.0, so 5.0 comes off the item.
        until { screen.cart.total == 1.0 }
        assertEquals("1.0", screen.totalView.text.toString())
        // Removal is sent with an empty code; only the button chooses the action.
        voucherDialog(screen, "", "Remove the voucher from Aqua fit")
        until { screen.cart.total == 6.0 }
        // voucherItems()[0] is the cart's only item, and after removal it must carry no voucher.
        assertFalse(screen.voucherItems()[0].vouchers.isNotEmpty())
    }

    @Test
    fun aBadVoucherCodeShowsTheStandInsError() {
        val screen = cart()
        voucherDialog(screen, "NOPE", "Apply to Aqua fit")
        until { screen.flashMessage.visibility == View.VISIBLE }
        // The flash title shows the error text the server returned.
        assertEquals("Voucher not accepted", screen.flashMessage.findViewById<TextView>(R.id.flash_message_title).text.toString())
        assertEquals(6.0, screen.cart.total, 0.0)
        // The item on the server keeps a voucher of 0.0, so the refused code changed nothing
        // there.
        assertEquals(0.0, server.state().seed.getJSONArray("legendProviders").getJSONObject(0).getJSONArray("orders")
            .getJSONObject(0).getJSONArray("items").getJSONObject(0).getDouble("voucher"), 0.0)
    }

    private fun provider() = server.state().seed.getJSONArray("legendProviders").getJSONObject(0)

    /** Taps "Credit note" and the dialog's button (apply or remove). */
    private fun creditDialog(screen: LegendCartListActivity, which: Int) {
        screen.findViewById<Button>(R.id.credit_button).performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(which).performClick()
    }

    @Test
    fun theCreditNotePaysTowardsTheCartAndComesOffAgain() {
        val screen = cart()
        creditDialog(screen, DialogInterface.BUTTON_POSITIVE)
        // Applying moves the provider's whole credit onto the cart: 6.0 falls to 1.0 and the
        // provider's credit note falls to 0.0. Removing puts the 5.0 back.
        until { screen.cart.total == 1.0 }
        assertEquals(0.0, provider().getDouble("creditNote"), 0.0)
        creditDialog(screen, DialogInterface.BUTTON_NEGATIVE)
        until { screen.cart.total == 6.0 }
        assertEquals(5.0, provider().getDouble("creditNote"), 0.0)
        assertEquals(screen.getString(R.string.legend_remove_credit_success_title),
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title.toString())
    }

    @Test
    fun creditRefusedOnTheStandInShowsItsErrorAndLeavesTheTotal() {
        // With no credit on the provider, the server refuses both applying and removing, each with
        // its own dialog title.
        provider().put("creditNote", 0.0)
        val screen = cart()
        creditDialog(screen, DialogInterface.BUTTON_POSITIVE)
        until { ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).title.toString() } == "No credit" }
        creditDialog(screen, DialogInterface.BUTTON_NEGATIVE)
        until { shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title.toString() == "No credit applied" }
        assertEquals(6.0, screen.cart.total, 0.0)
    }

    /**
     * Only a dialog that is still showing counts, so an earlier dismissed dialog cannot end a
     * wait.
     */
    private fun dialogMessage(): String? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        ?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    @Test
    fun anOrderWithNothingLeftToPayIsPlacedAndTheCartClosesWithItsResult() {
        // A credit of 6.0 equals the 6.0 price, so nothing is owed and checkout places the order
        // without a payment step.
        val screen = cart(credit = 6.0)
        screen.findViewById<Button>(R.id.checkout_button).performClick()
        until { dialogMessage() == "Your order has been placed." }
        assertEquals("confirmed", provider().getJSONArray("orders").getJSONObject(0).getString("status"))
        // button1 is the id of the framework alert's positive button; tapping it lets the cart
        // finish with its result.
        ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1).performClick()
        until { screen.isFinishing }
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    @Test
    fun anOrderStillOwingGoesToThePaymentStep() {
        val screen = cart()
        screen.findViewById<Button>(R.id.checkout_button).performClick()
        // With 6.0 owing, checkout starts the payment screen for a result and leaves the order
        // open.
        val started = shadowOf(screen).nextStartedActivityForResult
        assertEquals(LegendPaymentActivity::class.java.name, started.intent.component!!.className)
        assertEquals("open", provider().getJSONArray("orders").getJSONObject(0).getString("status"))
    }

    @Test
    fun anOrderThatGrewOnTheStandInIsNotPlacedAndShowsItsError() {
        val screen = cart(credit = 6.0)
        // A second 6.0 item is added on the server after the cart has loaded. The 6.0 credit then
        // covers only one item, 6.0 is still owed, and the server refuses to place the order.
        provider().getJSONArray("orders").getJSONObject(0).getJSONArray("items")
            .put(JSONObject().put("id", "LO-1-2").put("scheduleItemId", "LS3").put("title", "Aqua fit").put("price", 6.0).put("voucher", 0.0))
        screen.findViewById<Button>(R.id.checkout_button).performClick()
        until { dialogMessage() == "The order still owes 6.0." }
        assertEquals("open", provider().getJSONArray("orders").getJSONObject(0).getString("status"))
        assertFalse(screen.isFinishing)
    }

    /** Signs in as sam.swim, checks the cart out and opens the payment step it starts, on the member's cards. */
    private fun paymentStep(): LegendPaymentActivity {
        // The stored member is cleared so the wait below can only end on this sign-in.
        UserRepository.removeUserByProvider("9018")
        val module = Module.getModule(JSONObject(server.state().modules.getValue(1018).toString()))
        val login = Robolectric.buildActivity(LegendLoginActivity::class.java, Intent(ApplicationProvider.getApplicationContext<Application>(),
            LegendLoginActivity::class.java).putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(module))).setup().also { others += it }.get()
        login.usernameField.setText("sam.swim")
        login.passwordField.setText("lane4")
        login.loginButton.performClick()
        until { UserRepository.getUserByProviderId("9018") != null }
        // The cart is opened after sign-in, so its requests and checkout carry the signed-in
        // member.
        val cart = cart()
        cart.findViewById<Button>(R.id.checkout_button).performClick()
        val intent = shadowOf(cart).nextStartedActivityForResult.intent
        return Robolectric.buildActivity(LegendPaymentActivity::class.java, intent).setup().also { others += it }.get()
            .also { screen -> until { screen.cards.size == 2 } }
    }

    private fun tapCard(screen: LegendPaymentActivity, index: Int) {
        // The row may not be laid out yet, so this waits for its view holder before clicking.
        until { screen.recyclerView.findViewHolderForAdapterPosition(index) != null }
        screen.recyclerView.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
    }

    private fun member() = provider().getJSONArray("members").getJSONObject(0)

    @Test
    fun aSavedCardPaysTheOrderWhichIsBookedAndTheStepClosesWithItsResult() {
        val screen = paymentStep()
        assertEquals("6.0", screen.totalView.text.toString())
        assertFalse(screen.refreshLayout.isRefreshing)
        tapCard(screen, 0)
        // Each row's itemView is a Checkable, and its checked state shows which card is selected.
        until { (screen.recyclerView.findViewHolderForAdapterPosition(0)?.itemView as? android.widget.Checkable)?.isChecked == true }
        screen.findViewById<Button>(R.id.pay_button).performClick()
        until { dialogMessage() == "Your booking has been paid." }
        val order = provider().getJSONArray("orders").getJSONObject(0)
        assertEquals("confirmed", order.getString("status"))
        // The server records on the order which card paid it.
        assertEquals("LC1", order.getString("cardId"))
        // After payment the screen's session holds the id of the paid order item as its
        // reservation.
        assertEquals("LO-1-1", screen.scheduleItem.reservationId)
        ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1).performClick()
        until { screen.isFinishing }
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    @Test
    fun aLapsedCardIsRefusedAndTheOrderStaysOpen() {
        val screen = paymentStep()
        // Row 1 is the second saved card, which the server refuses as expired.
        tapCard(screen, 1)
        screen.findViewById<Button>(R.id.pay_button).performClick()
        until { dialogMessage() == "Mastercard 5100 expired in 2025-06." }
        assertEquals("open", provider().getJSONArray("orders").getJSONObject(0).getString("status"))
        assertFalse(screen.isFinishing)
    }

    @Test
    fun aRemovedCardLeavesTheListAndTheMembersSavedCards() {
        val screen = paymentStep()
        tapCard(screen, 0)
        // Removal acts on the selected card, row 0. Afterwards one card remains on both the screen
        // and the server, and no card is selected.
        screen.findViewById<Button>(R.id.remove_card_button).performClick()
        until { screen.cards.size == 1 }
        assertEquals("Mastercard 5100", screen.cards[0].toString())
        assertEquals(1, member().getJSONArray("cards").length())
        assertEquals(null, screen.selectedCardIndex)
    }
}
