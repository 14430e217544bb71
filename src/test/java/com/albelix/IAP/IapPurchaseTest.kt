/*
 * Exercises the paywall's purchase path under Robolectric against ClubStubServer. buy opens
 * IapWebviewController and calls purchase on the object registered as the web view's "iap"
 * JavaScript interface. The server records the subscriptions it creates and the store transactions
 * it receives. The app keeps its own pending subscriptions in IapSubscriptionService, and the
 * tests compare the two sides. Without store billing, the failure dialog marks the end of each
 * attempt, and one test plays the store by handing a purchase straight to the purchase manager.
 */
package com.albelix.IAP

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.models.SubscriptionItem
import app.tasks.IapSubscriptionService
import clubstub.ClubStubServer
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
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
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import run.until
import run.useStandIn
import subscriptions.SubscriptionCallback

/** The paywall's purchase against the stand-in's plans ("iapPlans"); the device has no store billing. */
@RunWith(RobolectricTestRunner::class)
class IapPurchaseTest {
    private val server = ClubStubServer()
    /**
     * Held so stop can tear the paywall down. It stays null in the test that never opens one.
     */
    private var screen: ActivityController<IapWebviewController>? = null

    @Before
    fun start() = useStandIn(server)

    @After
    fun stop() {
        // Teardown runs in order. The screen is paused, stopped and destroyed first, then the main
        // looper runs for a simulated second, and the server stops last.
        screen?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        server.stop()
    }

    /** The paywall, its page's script calling the app's "iap" interface to buy a plan. */
    private fun buy(methodId: String, productId: String): IapWebviewController {
        val intent = Intent(ApplicationProvider.getApplicationContext<Application>(), IapWebviewController::class.java)
            .putExtra("url", "https://club.example.org/paywall")
        val activity = Robolectric.buildActivity(IapWebviewController::class.java, intent).setup().also { screen = it }.get()
        (shadowOf(activity.webView).getJavascriptInterface("iap") as IapWebviewController).purchase(methodId, productId)
        return activity
    }

    private fun dialogTexts(): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (v is TextView) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        // Only the latest dialog counts, and only while it is showing. Its whole view tree is
        // walked, so titles, messages and button labels are all collected.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { walk(it) }
        return out
    }

    /**
     * Reads the server's own records. Subscriptions come straight from its seed, which stays null
     * until one is created. Transactions are filtered by the provider value that store purchases
     * carry.
     */
    private fun subscriptions() = server.state().seed.optJSONArray("iapSubscriptions")
    private fun transactions() = server.state().select("iapTransactions", "provider", "googleInAppPurchase")
    /**
     * The ids the app still holds as pending, read by blocking on the asynchronous query.
     */
    private fun pending() = IapSubscriptionService.getAllPendingSubscriptionAsync().get().map { it.subscriptionId }

    @Test
    fun thePaywallsPurchaseEndsUnpaidWithTheAppsMessage() {
        val activity = buy("monthly", "club_monthly")
        until { "Purchase failed" in dialogTexts() }
        // The club server made the subscription, the store took no payment: it stays pending.
        val created = subscriptions().getJSONObject(0)
        assertEquals("club_monthly", created.getString("productId"))
        // The id the server issued is the one the app keeps pending, and no transaction was
        // recorded for it.
        assertTrue(created.getString("id") in pending())
        assertTrue(transactions().isEmpty())
        assertFalse(activity.purchaseInProgress)
    }

    @Test
    fun aPlanTheServerDoesNotKnowShowsItsErrorAndBuysNothing() {
        // The mismatched plan and product end in an error dialog before anything is bought. The
        // server holds no subscriptions, and the activity never got a purchase manager.
        val activity = buy("monthly", "club_yearly")
        until { dialogTexts().any { it.contains("does not exist") } }
        assertEquals(null, subscriptions())
        assertEquals(null, activity.purchaseManager)
    }

    @Test
    fun aPurchaseTheStoreReportsPaidIsSentToTheServer() {
        val activity = buy("yearly", "club_yearly")
        // The same failure dialog ends the store attempt. By then the server has created the
        // subscription and the purchase manager exists for the test to call.
        until { "Purchase failed" in dialogTexts() }
        val id = subscriptions().getJSONObject(0).getString("id")
        // The test stands for the store: it reports the plan's product bought.
        val purchase = Purchase(JSONObject().put("orderId", "GPA.1").put("productId", "club_yearly")
            .put("purchaseTime", 1700000000000L).put("purchaseState", 1).put("purchaseToken", "store-token-1")
            .put("autoRenewing", true).toString(), "signature")
        // The purchase reaches the manager through the store's update callback. The assertions
        // below expect a transaction for the server's subscription id, the subscription's status
        // set to 1, and the local entry no longer pending.
        activity.purchaseManager.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(0).build(), listOf(purchase))
        until { transactions().isNotEmpty() }
        assertEquals(id, transactions()[0].getString("subscriptionId"))
        assertEquals(1, subscriptions().getJSONObject(0).getInt("status"))
        assertFalse(id in pending())
    }

    @Test
    fun pendingSubscriptionsAtStartAreSentAgainOnlyWhenBought() {
        // The server already knows sub-paid with status 0. sub-unpaid and sub-lost exist only in
        // the app's local store.
        server.state().seed.put("iapSubscriptions", org.json.JSONArray()
            .put(JSONObject().put("id", "sub-paid").put("productId", "club_yearly").put("status", 0)))
        // Bought but not yet taken by the server; never bought; bought for a subscription the server does not know.
        for ((id, token) in listOf("sub-paid" to "store-token-2", "sub-unpaid" to "", "sub-lost" to "store-token-3")) {
            IapSubscriptionService.insert(SubscriptionItem(subscriptionId = id, productId = "club_yearly", token = token, locked = true))
        }
        // As the app's start asks (App.onCreate).
        IapSubscriptionService.getAllPendingSubscriptionAsync().thenAccept(SubscriptionCallback(0))
        // Both conditions are awaited, because a recorded transaction alone does not show that the
        // local entry has been cleared.
        until { transactions().isNotEmpty() && "sub-paid" !in pending() }
        assertEquals(listOf("sub-paid"), transactions().map { it.getString("subscriptionId") })
        assertEquals("store-token-2", transactions()[0].getString("token"))
        // A further simulated second lets any remaining work finish before the check that the
        // other two entries were not sent and are still pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue("sub-unpaid" in pending() && "sub-lost" in pending())
        // Not to be sent again at the next test's start.
        IapSubscriptionService.markTransactionUpdated("sub-lost")
    }
}
