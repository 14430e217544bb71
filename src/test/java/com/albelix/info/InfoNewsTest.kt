/*
 * Drives the info and news list screens under Robolectric against a ClubStubServer. Each test
 * calls useStandIn, builds a list activity from a Module parsed out of the server's module JSON,
 * and waits with until for the asynchronous load. It then clicks a row and builds the activity
 * that the click started, from the intent Robolectric recorded. The info test also passes URLs
 * straight to the detail page's WebViewClient and checks which intent each scheme starts, then
 * opens an id the server does not know and waits for the error dialog.
 */
package com.albelix.info

import android.app.Application
import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.host.ParcelHelper
import clubstub.ClubStubServer
import com.albelix.module.Module
import com.albelix.myfitapplib.ActivityWebView
import com.albelix.news.News
import com.albelix.news.NewsDetailActivity
import com.albelix.news.NewsListViewActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import run.until
import run.useStandIn

/** The info and news modules against the stand-in: lists, a page with its links, an unknown page. */
@RunWith(RobolectricTestRunner::class)
class InfoNewsTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own server and its
     * own server state.
     */
    private val server = ClubStubServer()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Stopping here after every test means no server outlives its test.
     */
    @After
    fun stop() = server.stop()

    /**
     * The server's module JSON is turned into a string and parsed again, so Module.getModule works
     * on its own copy. getValue throws if the server has no module with that id.
     */
    private fun intent(type: Class<*>, moduleId: Int) = Intent(app, type).putExtra("Module_PARCEL_KEY",
        ParcelHelper.wrap(Module.getModule(JSONObject(server.state().modules.getValue(moduleId).toString()))))

    /**
     * Returns null while there is no dialog or the dialog has no message view, so until can poll
     * this before any dialog appears.
     */
    private fun dialogMessage() = (ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message))?.text?.toString()

    @Test
    fun infoListOpensAPageWhoseLinksAreRoutedAndAnUnknownPageShowsNotFound() {
        // This must run before the activity is built, so that its first load goes to this server.
        useStandIn(server)
        val list = Robolectric.buildActivity(InfoListViewActivity::class.java, intent(InfoListViewActivity::class.java, 1011)).setup().get()
        // The load is asynchronous, so this waits for all five entries before asserting on their
        // order.
        until { list.adapter.items.size == 5 }
        assertEquals(listOf("About the club", "Opening hours", "House rules", "Services", "Sauna"), list.adapter.items.map { (it as Info).title })
        // RecyclerView creates view holders only after measure and layout. Without this,
        // findViewHolderForAdapterPosition returns null.
        list.recyclerView.measure(0, 0); list.recyclerView.layout(0, 0, 1080, 1920)
        // Position 2 is the third title, "House rules", whose page text is checked below.
        list.recyclerView.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        // The click only records a start intent, so the detail activity is built by hand from that
        // intent.
        val opened = shadowOf(app).nextStartedActivity
        val page = Robolectric.buildActivity(InfoDetailActivity::class.java, opened).setup().get()
        // lastLoadDataWithBaseURL stays null until the page HTML has been fetched.
        until { shadowOf(page.webView).lastLoadDataWithBaseURL != null }
        assertTrue(shadowOf(page.webView).lastLoadDataWithBaseURL.data.contains("Bring a towel."))

        // nextStartedActivity removes the intent it returns, so each check below sees only the
        // intent started by its own URL.
        val client = shadowOf(page.webView).webViewClient
        client.shouldOverrideUrlLoading(page.webView, "tel:+441234567890")
        assertEquals(Intent.ACTION_DIAL, shadowOf(app).nextStartedActivity.action)
        client.shouldOverrideUrlLoading(page.webView, "mailto:desk@example.org?subject=Hours")
        assertEquals("Hours", shadowOf(app).nextStartedActivity.getStringExtra(Intent.EXTRA_SUBJECT))
        // A pdf link goes to a chooser rather than being opened inside the app.
        client.shouldOverrideUrlLoading(page.webView, "http://127.0.0.1/static/rules.pdf")
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).nextStartedActivity.action)
        client.shouldOverrideUrlLoading(page.webView, "https://example.org/faq")
        val web = shadowOf(app).nextStartedActivity
        assertEquals(ActivityWebView::class.java.name, web.component!!.className)
        // A page whose certificate fails is not loaded: the web view says why and cancels the load.
        val webPage = Robolectric.buildActivity(ActivityWebView::class.java, web).setup().get()
        var cancelled = false
        // The handler subclass only records cancel(). The SslError argument is null, so the client
        // has to show its message without reading the error.
        shadowOf(webPage.webView).webViewClient.onReceivedSslError(webPage.webView,
            object : android.webkit.SslErrorHandler() { override fun cancel() { cancelled = true } }, null)
        assertEquals(app.getString(com.albelix.odysseyhealthclubs.R.string.ssl_handshake_error_message), dialogMessage())
        ShadowDialog.getLatestDialog().dismiss()
        // Idling the main looper lets the dismiss callback run, and the load is expected to be
        // cancelled only after that.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(cancelled)
        // The app's own scheme is passed on as a started intent with its data URI unchanged.
        client.shouldOverrideUrlLoading(page.webView, "clubapp://news/n1")
        assertEquals("clubapp://news/n1", shadowOf(app).nextStartedActivity.dataString)

        // The page base URL is borrowed from the real page, so the request for the unknown id
        // reaches the same server.
        val unknown = Info().apply { id = "i99"; title = "Gone"; infoBaseUrl = page.info.infoBaseUrl }
        Robolectric.buildActivity(InfoDetailActivity::class.java, Intent(app, InfoDetailActivity::class.java)
            .putExtra("Info_PARCEL_KEY", ParcelHelper.wrap(Info::class.java, unknown))).setup()
        // The not-found text arrives as a dialog, not in the web view.
        until { dialogMessage() == app.getString(com.albelix.odysseyhealthclubs.R.string.INFO_DETAIL_404_ERROR_DESCRIPTION) }
    }

    @Test
    fun newsListIsNewestFirstAndARowOpensItsArticle() {
        useStandIn(server)
        val list = Robolectric.buildActivity(NewsListViewActivity::class.java, intent(NewsListViewActivity::class.java, 1012)).setup().get()
        until { list.adapter.items.size == 2 }
        // Comparing whole lists checks both the count and the order of the rows.
        assertEquals(listOf("Summer timetable", "New spinning bikes"), list.adapter.items.map { (it as News).title })
        list.recyclerView.measure(0, 0); list.recyclerView.layout(0, 0, 1080, 1920)
        // Position 1 is the second row, whose article text is checked below.
        list.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val article = Robolectric.buildActivity(NewsDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        until { shadowOf(article.webView).lastLoadDataWithBaseURL != null }
        assertTrue(shadowOf(article.webView).lastLoadDataWithBaseURL.data.contains("Twenty new bikes"))
    }
}
