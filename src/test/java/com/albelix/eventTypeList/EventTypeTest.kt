/*
 * Runs against a ClubStubServer and opens EventTypeListActivity from module 1013. The test waits
 * for three types, clicks the second row and builds EventTypeDetailActivity from the intent that
 * the click started, then checks the type's name and the HTML loaded into its web view. It then
 * builds a detail screen for an Event with id e99 and waits for the not-found dialog. The test
 * calls useStandIn itself, and stop only stops the server.
 */
package com.albelix.eventTypeList

import android.app.Application
import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.host.ParcelHelper
import clubstub.ClubStubServer
import com.albelix.module.Module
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

/** The event-type module against the stand-in: its list, a type's page at eventTypes/ID, an unknown type. */
@RunWith(RobolectricTestRunner::class)
class EventTypeTest {
    private val server = ClubStubServer()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun stop() = server.stop()

    @Test
    fun aRowOpensItsTypesPageAndAnUnknownTypeShowsNotFound() {
        useStandIn(server)
        val module = Module.getModule(JSONObject(server.state().modules.getValue(1013).toString()))
        val list = Robolectric.buildActivity(EventTypeListActivity::class.java, Intent(app, EventTypeListActivity::class.java)
            .putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(module))).setup().get()
        until { list.adapter.items.size == 3 }
        // measure(0, 0) passes UNSPECIFIED specs; the layout at 1080 by 1920 makes the
        // RecyclerView create the row holders that findViewHolderForAdapterPosition needs.
        list.recyclerView.measure(0, 0); list.recyclerView.layout(0, 0, 1080, 1920)
        // Position 1 is the second row, and the detail screen below expects it to be "Spinning".
        list.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The started intent is read from the application's shadow and used to build the detail
        // activity.
        val detail = Robolectric.buildActivity(EventTypeDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // Waits until the web view has been given data through loadDataWithBaseURL.
        until { shadowOf(detail.webView).lastLoadDataWithBaseURL != null }
        assertEquals("Spinning", detail.event.name)
        assertTrue(shadowOf(detail.webView).lastLoadDataWithBaseURL.data.contains("45 minutes on the bike."))

        // The event is built in the test and not taken from the list, with an id that the server
        // is expected not to know.
        val unknown = Event().apply { id = "e99"; name = "Gone" }
        Robolectric.buildActivity(EventTypeDetailActivity::class.java, Intent(app, EventTypeDetailActivity::class.java)
            .putExtra("News_PARCEL_KEY", ParcelHelper.wrap(Event::class.java, unknown))).setup()
        until { ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString() ==
            app.getString(com.albelix.odysseyhealthclubs.R.string.NEWS_DETAIL_404_ERROR_DESCRIPTION) }
    }
}
