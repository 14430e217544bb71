package com.albelix.bradaLor

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.host.ParcelHelper
import clubstub.ClubStubServer
import com.albelix.module.Module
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
import java.time.Duration
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.bradalor.ui.BradaLorTabFragment
import run.until
import run.useStandIn

/** The video library of the stand-in's module 1005 (library 701). */
@RunWith(RobolectricTestRunner::class)
class BradaLorTabActivityTest {
    private val server = ClubStubServer()
    private val opened = mutableListOf<ActivityController<*>>()

    @Before
    fun start() = useStandIn(server)

    @After
    fun stop() {
        opened.forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        server.stop()
    }

    private fun open(module: JSONObject): BradaLorTabActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext<Application>(), BradaLorTabActivity::class.java)
            .putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(Module.getModule(module)))
        return Robolectric.buildActivity(BradaLorTabActivity::class.java, intent).setup().also { opened += it }.get()
    }

    /** The texts of the laid-out views on the activity's screen. */
    private fun shown(activity: BradaLorTabActivity): List<String> {
        val decor = activity.window.decorView
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        decor.layout(0, 0, 720, 1280)
        fun walk(v: View): List<String> = if (v.visibility != View.VISIBLE) emptyList()
            else listOfNotNull((v as? TextView)?.text?.toString()) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { walk(g.getChildAt(it)) } } ?: emptyList())
        return walk(decor)
    }

    @Test
    fun featuredShowsTheLibrarysVideosByCategory() {
        val activity = open(JSONObject(server.state().modules.getValue(1005).toString()))
        assertEquals("701", activity.bradaLorId)
        until { "Beginner spinning" in shown(activity) }
        val texts = shown(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("Strength", "Core in 10 minutes", "Mobility", "Morning stretch", "Cardio")))
        // Nobody is signed in, so no list of the member's has entries and the library tab stays hidden.
        assertFalse(texts.toString(), "My library" in texts)
    }

    @Test
    fun theLibraryTabListsTheMembersVideos() {
        server.state().signedIn = "u-5001"
        val activity = open(JSONObject(server.state().modules.getValue(1005).toString()))
        until { "My library" in shown(activity) }
        val tabs = activity.supportFragmentManager.findFragmentByTag("PlayListTabFragmentName") as BradaLorTabFragment
        tabs.bottomNav.selectedItemId = com.albelix.odysseyhealthclubs.R.id.action_history
        until { "Recently viewed" in shown(activity) }
        assertEquals(listOf("Videos", "Recently viewed", "Morning stretch", "Featured", "My library"), shown(activity))
    }

    @Test
    fun anUnknownLibraryShowsTheErrorWithRetry() {
        val activity = open(JSONObject(server.state().modules.getValue(1005).toString()).put("bradaLorId", "999"))
        until { "Library 999 does not exist." in shown(activity) }
        assertTrue(shown(activity).toString(), "Retry" in shown(activity))
    }
}
