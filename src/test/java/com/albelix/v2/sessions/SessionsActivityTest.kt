package com.albelix.v2.sessions

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.club.AppSession
import app.host.ParcelHelper
import clubstub.ClubStubServer
import com.albelix.module.Module
import com.albelix.myfitapplib.SSOActivityWebView
import com.albelix.v2.sessions.ui.SessionsActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowActivity
import profile.MemberProfile
import run.click
import run.nodes
import run.texts
import run.until
import users.UserRepository

/** The timetable as the sessions module opens it with its module, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class SessionsActivityTest {
    private val server = ClubStubServer()

    private val opened = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

    @After
    fun stop() {
        // Compose's UI dispatcher outlives the test: its last frames run before the next test.
        opened.forEach { it.pause().stop().destroy() }
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        server.stop()
        // The app's session outlives the test: the next ones start without this member.
        UserRepository.removeUserByProvider("mf-1")
    }

    private fun openModule(): SessionsActivity {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val port = server.start(0)
        // Through the app's session, which an earlier test's app may have made.
        AppSession.getInstance().getEditor().putString("SHARED_PREFERENCE_BASE_URL", "http://127.0.0.1:$port").commit()
        val module = Module.getModule(JSONObject(server.state().modules.getValue(1001).toString()))
        val intent = Intent(app, SessionsActivity::class.java).putExtra(SessionsActivity.K_MODULE_KEY, ParcelHelper.wrap(module))
        return Robolectric.buildActivity(SessionsActivity::class.java, intent).setup().also { opened += it }.get()
    }

    @Test
    fun aSessionsButtonOpensItsDetail() {
        val activity = openModule()
        until(activity) { "View" in it }
        click(activity, "View")
        // The detail shows the listed session, then the stand-in's copy with its booking button.
        val detail = until(activity) { "Book" in it }
        assertTrue(detail.toString(), detail.containsAll(listOf("Boxing", "Boxing with Kim", "Studio 2", "Book")))

        // Book's chain ends at the member's licence refusal; back then reloads the list, which shows the session once.
        UserRepository.save(MemberProfile("mf-1", "u-5001").withAccountId(AppSession.getAccountId()).withProviderType("mf"))
        click(activity, "Book")
        until(activity) { ShadowDialog.getLatestDialog() != null }
        click(activity, "Back")
        val list = until(activity, layOut = true) { "View" in it }
        assertEquals(list.toString(), 1, list.count { it == "View" })
    }

    @Test
    fun cancellingABookingGoesThroughThePaymentPageAndReloadsTheDetail() {
        val activity = openModule()
        val booking = JSONObject().put("id", 7100).put("userId", "u-5001").put("kind", "session").put("sessionId", 3005).put("status", "booked")
        server.state().seed.getJSONArray("bookings").put(booking)
        until(activity) { "View" in it }
        click(activity, "View")
        until(activity) { "Cancel" in it }
        click(activity, "Cancel")

        // The cancel request answers a payment page, which opens in the payment web view.
        var page: ShadowActivity.IntentForResult? = null
        until(activity) { page = shadowOf(activity).peekNextStartedActivityForResult(); page != null }
        assertEquals(SSOActivityWebView::class.java.name, page!!.intent.component!!.className)
        assertEquals("cancelled", booking.getString("status"))

        // The page's result goes to the payment status; the chain ends with the detail reloaded.
        shadowOf(activity).receiveResult(page!!.intent, Activity.RESULT_OK, Intent().putExtra("type", "PAYMENT_DONE").putExtra("url", "/pay/done"))
        assertTrue(until(activity) { "Book" in it }.contains("Book"))
    }

    @Test
    fun theBasketListsTheCartAndRemovingAnItemUpdatesItAndTheBadge() {
        val activity = openModule()
        fun badge(texts: List<String>) = texts.getOrNull(texts.indexOf("Classes") + 1)

        // The top bar counts the stand-in's cart (a product and a session) and opens it.
        until(activity) { badge(it) == "2" }
        click(activity, "Basket")
        val cart = until(activity) { "Pay €19.50" in it }
        assertTrue(cart.toString(), cart.containsAll(listOf("Protein shake × 2", "€7.00", "Pilates", "€12.50")))

        // The first row's remove button runs its request, then the cart is loaded again.
        click(activity, "Remove")
        assertTrue("Protein shake × 2" !in until(activity) { "Pay €12.50" in it })
        assertEquals(1, server.state().seed.getJSONArray("carts").getJSONObject(0).getJSONArray("items").length())
        click(activity, "Back")
        assertEquals("1", badge(until(activity) { badge(it) == "1" }))
    }

    // Text is measured only with native graphics.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aLongDescriptionIsCutAtASpaceAndReadMoreShowsItWhole() {
        val activity = openModule()
        until(activity) { "View" in it }
        openTomorrow(activity)
        until(activity) { "Spinning" in it }
        click(activity, "View")
        val description = server.state().select("sessions", "id", 3001).first().getString("description")
        val cut = until(activity) { texts -> texts.any { it.endsWith(" \u2026read more") } }.first { it.endsWith(" \u2026read more") }
        assertTrue(cut, description.startsWith(cut.removeSuffix(" \u2026read more")) && description[cut.length - " \u2026read more".length] == ' ')
        click(activity, cut)
        until(activity) { ShadowDialog.getLatestDialog() != null }
        val popup = texts(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(popup.toString(), popup.containsAll(listOf("Spinning", description)))
    }

    private fun openTomorrow(activity: SessionsActivity) {
        val dayName = SimpleDateFormat("EEE", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(Date(System.currentTimeMillis() + 86_400_000L))
        val tomorrow = nodes(activity.window.decorView).first { n ->
            n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == dayName } && SemanticsActions.OnClick in n.config
        }
        tomorrow.config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun listsTheSessionsOfTheChosenDay() {
        val activity = openModule()

        // Today first: the stand-in's one session today, with its places left, and none of tomorrow's.
        val today = until(activity) { "Boxing" in it }
        assertTrue(today.toString(), today.containsAll(listOf("Classes", "Boxing", "8 places left", "Studio 2", "Kim", "View")))
        assertTrue("Spinning" !in today)

        // A tap on tomorrow's day (the module's days are UTC days) shows its two sessions; the one booking counts against Yoga's places.
        openTomorrow(activity)
        val next = until(activity) { "Spinning" in it }
        assertEquals(listOf("Spinning", "Yoga"), next.filter { it == "Spinning" || it == "Yoga" || it == "Boxing" }.distinct())
        assertTrue("14 places left" in next)
    }
}
