/*
 * Tests ActivityWebView and its subclasses. Each screen is built with a WebModule parcel whose URL
 * page sets, and its WebViewClient is then called directly with finished pages or followed URLs.
 * follow returns the client's shouldOverrideUrlLoading answer: true means the app took the link,
 * false leaves it for the WebView to load. Results are read from Robolectric's shadows: started
 * intents from the application, result codes and finishing state from the activity, and title and
 * message from the latest AlertDialog. Some links call the ClubStubServer.
 */
package com.albelix.myfitapplib

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.club.AppSession
import app.host.ParcelHelper
import clubstub.ClubStubServer
import com.albelix.legend.LegendAzureLoginActivity
import com.albelix.module.WebModule
import com.albelix.splash.SplashActivity
import com.albelix.utils.ActionDispatcher
import com.albelix.utils.LicenceCheckListener
import com.albelix.utils.PermissionGrant
import com.albelix.webview.ProfileWebViewActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import run.until
import run.useStandIn

/**
 * The web view screen (ActivityWebView) and the web module pages: what the page's client
 * (MultiModeWebViewClient modes 2 and 3) does with a finished page and with the links it follows.
 * Robolectric's WebView runs no page, so the tests hand the client the URL a page would follow.
 */
@RunWith(RobolectricTestRunner::class)
class WebScreensTest {
    /**
     * The server is stopped after every test, including tests that never point the app at it.
     */
    private val server = ClubStubServer()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun stop() = server.stop()

    /**
     * Sets url on module before wrapping it, so the screen has it when setup creates the activity.
     * The extras run on the intent before the module is added, and type lets subclasses such as
     * LegendAzureLoginActivity be built the same way.
     */
    private fun page(url: String, type: Class<out ActivityWebView> = ActivityWebView::class.java, module: WebModule = WebModule(),
                     extras: Intent.() -> Unit = {}): ActivityWebView {
        module.setWebViewUrl(url)
        return Robolectric.buildActivity(type, Intent(app, type).apply(extras)
            .putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(WebModule::class.java, module))).setup().get()
    }

    /**
     * Returns what the screen's own client answers for url, so true means the client took the link
     * itself.
     */
    private fun follow(page: ActivityWebView, url: String) = shadowOf(page.webView).webViewClient.shouldOverrideUrlLoading(page.webView, url)

    /**
     * Gives the latest AlertDialog's title and message joined by ": ". It is null when the latest
     * dialog is not an AlertDialog or is no longer showing. A missing text view reads as "null".
     */
    private fun dialog() = (ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.takeIf { it.isShowing }?.let {
        it.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text.toString() + ": " +
            it.findViewById<TextView>(android.R.id.message)?.text.toString()
    }

    /**
     * Runs main-looper work due within millis, which moves delayed closes and retries forward.
     */
    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun aModulesScriptRunsOnTheFirstPageAndItsStyleOnEveryPage() {
        val module = WebModule().apply {
            injectScript = "document.title='Club'"
            injectCssParams = JSONObject().put("css", "body{color:red}").put("applyCssToAllPages", true).toString()
        }
        val web = page("https://club.example.org/start", module = module)
        val client = shadowOf(web.webView).webViewClient
        val loaded = mutableListOf<String>()
        // Replaces webView with one that records its loadUrl calls, so the scripts the client
        // injects can be read.
        web.webView = object : WebView(web) { override fun loadUrl(url: String) { loaded += url } }
        client.onPageFinished(web.webView, "https://club.example.org/start")
        // The expected style carries the CSS base64-encoded and decoded in the page with
        // window.atob.
        val style = "window.atob('" + android.util.Base64.encodeToString("body{color:red}".toByteArray(), 2) + "')"
        // After the first page, the first load is the module's script wrapped in a function call,
        // and the next two each carry the style.
        assertEquals("javascript:(function f() { document.title='Club'})()", loaded[0])
        assertEquals(listOf(true, true), loaded.drop(1).map { style in it })
        loaded.clear()
        // A later page gets only the style, because applyCssToAllPages is true and the script is
        // not run again.
        client.onPageFinished(web.webView, "https://club.example.org/next")
        assertEquals(1, loaded.size)
        assertTrue(style in loaded[0])
    }

    @Test
    fun linksForOtherAppsLeaveThePageAndWebLinksStayInIt() {
        val web = page("https://club.example.org/contact")
        // nextStartedActivity takes the oldest started intent off the queue, or gives null when
        // none is left.
        fun started() = shadowOf(app).nextStartedActivity
        assertTrue(follow(web, "intent://scan/#Intent;scheme=zxing;package=com.example.scanner;end"))
        started().let { assertEquals("zxing://scan/", it.dataString); assertTrue(it.hasCategory(Intent.CATEGORY_BROWSABLE)) }
        assertTrue(follow(web, "whatsapp://send?text=Hello"))
        assertEquals("whatsapp://send?text=Hello", started().dataString)
        // Without a text WhatsApp is not opened, and the page does not load the link either.
        assertTrue(follow(web, "whatsapp://send"))
        assertNull(started())
        follow(web, "tel:+441234567890")
        assertEquals(Intent.ACTION_DIAL, started().action)
        // Each address before "?" goes into EXTRA_EMAIL, and the subject query goes into
        // EXTRA_SUBJECT.
        follow(web, "mailto:desk@example.org,gym@example.org?subject=Hours")
        started().let { assertEquals(listOf("desk@example.org", "gym@example.org"), it.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
            assertEquals("Hours", it.getStringExtra(Intent.EXTRA_SUBJECT)) }
        // A PDF link opens a chooser instead of loading in the page.
        assertTrue(follow(web, "https://club.example.org/rules.pdf"))
        assertEquals(Intent.ACTION_CHOOSER, started().action)
        follow(web, "https://play.google.com/store/apps/details?id=org.example")
        assertEquals("https://play.google.com/store/apps/details?id=org.example", started().dataString)
        follow(web, "clubapp://news/n1")
        assertEquals("clubapp://news/n1", started().dataString)
        // A plain link on the club's site returns false, so the WebView loads it itself and
        // nothing is started.
        assertFalse(follow(web, "https://club.example.org/faq"))
        assertNull(started())
        assertFalse(web.isFinishing)
        // The #openexternal marker sends the link to another app and finishes the screen.
        follow(web, "https://club.example.org/shop#openexternal")
        assertEquals("https://club.example.org/shop#openexternal", started().dataString)
        assertTrue(web.isFinishing)
    }

    @Test
    fun aLanguageChosenInAPageIsSentAndTheAppStartsAgainInIt() {
        useStandIn(server)
        // The server knows installation inst-1, whose languagePreference the language link
        // updates.
        server.state().installations["inst-1"] = JSONObject().put("id", "inst-1")
        AppSession.setAppInstallationId("inst-1")
        // The preferences' language page (mode 2) and the web view screen (mode 3).
        val preferences = Robolectric.buildActivity(ProfileWebViewActivity::class.java, Intent(app, ProfileWebViewActivity::class.java)
            .putExtra("web_url", "https://club.example.org/app/language").putExtra("web_name", "Language")).setup().get()
        // Each pair is a page's WebView and the language its link chooses, so both modes are
        // checked the same way.
        val pages = listOf(preferences.page.webView to "fr", page("https://club.example.org/app/language").webView to "de")
        for ((view, language) in pages) {
            assertTrue(shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, "mfa://setlanguage/$language"))
            // The app starts SplashActivity again once the language is saved. The intent is then
            // taken off the queue, so the next round waits for its own.
            until { shadowOf(app).peekNextStartedActivity()?.component?.className == SplashActivity::class.java.name }
            shadowOf(app).nextStartedActivity
            assertEquals(language, server.state().installations.getValue("inst-1").getString("languagePreference"))
            assertEquals(language, AppSession.getInstance().selectedLocale)
        }
        // An installation the server does not know: its error shows, and the language stays.
        AppSession.setAppInstallationId("inst-9")
        val web = page("https://club.example.org/app/language")
        follow(web, "mfa://setlanguage/it")
        until { dialog() != null }
        // The locale stays at "de" from the loop's last round.
        assertEquals("de", AppSession.getInstance().selectedLocale)
    }

    @Test
    fun thePagesOwnLinksCloseTheScreenWithTheirResult() {
        // The Azure login's callback: its error shows and the page stays; a token and code end it.
        val azure = page("https://login.example.org/azure", LegendAzureLoginActivity::class.java)
        // An ErrorMessage query is shown URL-decoded under the title "Login failed", and the page
        // stays open.
        assertTrue(follow(azure, "mfalegend://oauth-callback?ErrorMessage=Wrong%20password"))
        assertEquals("Login failed: Wrong password", dialog())
        assertFalse(azure.isFinishing)
        follow(azure, "mfalegend://oauth-callback?AuthToken=t-1&Code=c-1")
        assertEquals(Activity.RESULT_OK, shadowOf(azure).resultCode)
        assertEquals("t-1" to "c-1", shadowOf(azure).resultIntent.let { it.getStringExtra("AuthToken") to it.getStringExtra("Code") })

        // A failed face scan lets the member scan again; a good one closes the page after half a second.
        val scan = page("https://club.example.org/face")
        // The scan starts disabled, so the failed status can be seen to enable it again.
        scan.scanSession.enabled = false
        follow(scan, "mfa://closeview?faStatus=false")
        idle(4000)
        assertTrue(scan.scanSession.enabled && !scan.isFinishing)
        follow(scan, "mfa://closeview?faStatus=true")
        // The good scan's close is delayed: the page is not finished after 400 ms but is after 600
        // ms in total, with the scan marked scanned.
        idle(400)
        assertFalse(scan.isFinishing)
        idle(200)
        assertTrue(scan.isFinishing && AppSession.getInstance().scanStatus.scanned)

        // A payment return for another payment than the one started is a failure; the page's own ends it paid.
        val info: Intent.() -> Unit = { putExtra("LEGEND_PAYMENT_INFO", JSONObject().put("sourceId", "s-1").put("price", 12)
            .put("cartItemsCount", 1).put("cardId", "card-1").put("externalIdentityProvider", "legend").toString()) }
        val pay = page("https://pay.example.org/checkout", extras = info)
        // ret-2 is not the return id the app holds, so even a Success status shows the failure
        // dialog, with an empty message.
        follow(pay, "mfa://payment/ret-2?status=Success&title=Paid&message=Thank%20you")
        assertEquals("Payment failed: ", dialog())
        // Confirming the failure dialog finishes the page.
        ShadowDialog.getLatestDialog().findViewById<android.widget.Button>(android.R.id.button1).performClick()
        idle(10)
        assertTrue(pay.isFinishing)
        // Stores ret-1 as the expected return id, so the next page's ret-1 link matches.
        AppSession.getInstance().getEditor().putString("SHARED_PREFERENCE_PAYMENT_RETURN_ID", "ret-1").commit()
        val paid = page("https://pay.example.org/checkout", extras = info)
        // A matching return shows the link's title and decoded message, and confirming it sets
        // RESULT_OK.
        follow(paid, "mfa://payment/ret-1?status=Success&title=Paid&message=Thank%20you")
        assertEquals("Paid: Thank you", dialog())
        ShadowDialog.getLatestDialog().findViewById<android.widget.Button>(android.R.id.button1).performClick()
        idle(10)
        assertEquals(Activity.RESULT_OK, shadowOf(paid).resultCode)
        // A payment return with neither a return id nor a status is a failure too.
        val bare = page("https://pay.example.org/checkout", extras = info)
        follow(bare, "mfa://payment?title=Paid")
        assertEquals("Payment failed: ", dialog())

        // The page's logout link drops the push token and loads the page again.
        val out = page("https://club.example.org/account")
        follow(out, "mfa://logout")
        idle(100)
        // The logout link makes the page reload exactly once.
        assertEquals(1, shadowOf(out.webView).reloadInvocations)
    }

    @Test
    fun aLicenceGrantPageEndsOnlyForTheSessionItWasOpenedFor() {
        useStandIn(server)
        // A grant page from a session no licence check opened: it says so and closes after 3 s.
        val stale = page("https://licence.example.org/grant")
        // The id "old" belongs to no session the app opened, so the link is taken but shows the
        // expired dialog.
        assertTrue(follow(stale, "mfa://grantSuccess?sessionId=old"))
        assertEquals("Session expired: Your session is no longer valid. Please log in again.", dialog())
        idle(3100)
        assertTrue(stale.isFinishing)
        // The stale page closes without RESULT_OK.
        assertFalse(shadowOf(stale).resultCode == Activity.RESULT_OK)

        // The check's web action opens the page with a new session id; the page's grant ends it.
        var opened: String? = null
        // A refused grant whose action is web. Its url's [session_id] is filled with the session
        // id the dispatcher then holds in AppSession.
        val grant = PermissionGrant(JSONObject().put("granted", false)
            .put("grantAction", JSONObject().put("action", "web").put("url", "https://licence.example.org/grant?s=[session_id]")))
        ActionDispatcher.getInstance().handleGrantFromActivity(stale, grant, object : LicenceCheckListener {
            override fun onOpenUrl(url: String) { opened = url }
        })
        val session = AppSession.getInstance().sessionId
        assertEquals("https://licence.example.org/grant?s=$session", opened)
        val granted = page(opened!!)
        // The id is compared without regard to case, so the uppercased id still ends the page with
        // RESULT_OK.
        follow(granted, "mfa://grantSuccess?sessionId=${session.uppercase()}")
        assertEquals(Activity.RESULT_OK, shadowOf(granted).resultCode)
        assertTrue(granted.isFinishing)
        // With a code, the code is exchanged for the member first; the server takes each code once.
        for (expectGranted in listOf(true, false)) {
            val withCode = page(opened!!)
            follow(withCode, "mfa://grantSuccess?sessionId=$session&code=grant-5001")
            // Waits until the page finishes or a dialog other than "Session expired" is showing.
            until { withCode.isFinishing || dialog()?.startsWith("Session expired") == false }
            assertEquals(expectGranted, shadowOf(withCode).resultCode == Activity.RESULT_OK)
        }
    }
}
