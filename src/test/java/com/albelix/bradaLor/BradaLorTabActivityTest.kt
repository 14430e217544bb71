/*
 * Drives the video library screens of module 1005 under Robolectric against ClubStubServer. open
 * parcels a module record into BradaLorTabActivity's intent and registers the controller for
 * teardown. tabs reaches the tab fragment by its tag, so tests can switch sections through its
 * bottom navigation, and next opens whatever activity the screen started. Screen content is read
 * as the texts of visible views after a forced layout, and tap clicks the nearest clickable
 * ancestor of a text. Before opening, tests alter server state to steer what the screens load:
 * they sign a member in, seed video views or change the library id.
 */
package com.albelix.bradaLor

import android.app.Activity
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
import app.bradalor.ui.BradaLorFilterFragment
import app.bradalor.ui.BradaLorTabFragment
import com.albelix.odysseyhealthclubs.R
import com.google.android.material.chip.Chip
import kl.PaginationScrollListener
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
        // also registers the controller in opened, so stop pauses, stops and destroys it.
        return Robolectric.buildActivity(BradaLorTabActivity::class.java, intent).setup().also { opened += it }.get()
    }

    /** The laid-out visible views on the activity's screen. */
    private fun views(activity: Activity): List<View> {
        val decor = activity.window.decorView
        // Lays out at exactly 720 by 1280 pixels before the walk, so the visible set matches the
        // current layout. A view under a gone or invisible parent is left out along with it.
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        decor.layout(0, 0, 720, 1280)
        fun walk(v: View): List<View> = if (v.visibility != View.VISIBLE) emptyList()
            else listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { walk(g.getChildAt(it)) } } ?: emptyList())
        return walk(decor)
    }

    /** The texts of the laid-out views on the activity's screen. */
    private fun shown(activity: Activity): List<String> = views(activity).mapNotNull { (it as? TextView)?.text?.toString() }

    /** Taps the shown text (or the row or button holding it). */
    private fun tap(activity: Activity, text: String) {
        // Takes the first visible view with exactly this text, and throws if there is none. The
        // loop climbs parents until one is clickable, so a label inside a row or chip clicks that
        // row or chip.
        var view: View = views(activity).first { (it as? TextView)?.text?.toString() == text }
        while (!view.isClickable) view = view.parent as View
        view.performClick()
    }

    private fun tabs(activity: BradaLorTabActivity) =
        activity.supportFragmentManager.findFragmentByTag("PlayListTabFragmentName") as BradaLorTabFragment

    /** The activity the screen started, opened. */
    private inline fun <reified T : Activity> next(activity: Activity): T =
        Robolectric.buildActivity(T::class.java, shadowOf(activity).nextStartedActivity).setup().also { opened += it }.get()

    @Test
    fun featuredShowsTheLibrarysVideosByCategory() {
        val activity = open(JSONObject(server.state().modules.getValue(1005).toString()))
        // The module's bradaLorId reaches the activity as its library id, here 701.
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
        // Setting selectedItemId on the bottom navigation switches tabs as a tap on that item
        // would.
        tabs(activity).bottomNav.selectedItemId = R.id.action_history
        until { "Recently viewed" in shown(activity) }
        // The whole visible text list is pinned, from the first text through the recently viewed
        // section and its single video to the three bottom navigation labels.
        assertEquals(listOf("Videos", "Recently viewed", "View all", "Morning stretch", "Featured", "Discover", "My library"), shown(activity))
    }

    @Test
    fun anUnknownLibraryShowsTheErrorWithRetry() {
        // Overriding bradaLorId in the module record points the screen at a library the server
        // does not have.
        val activity = open(JSONObject(server.state().modules.getValue(1005).toString()).put("bradaLorId", "999"))
        until { "Library 999 does not exist." in shown(activity) }
        assertTrue(shown(activity).toString(), "Retry" in shown(activity))
    }

    @Test
    fun discoverCountsTheChosenTagsAndGoListsTheMatchingVideos() {
        val activity = open(JSONObject(server.state().modules.getValue(1005).toString()))
        until { "Discover" in shown(activity) }
        tabs(activity).bottomNav.selectedItemId = R.id.action_filter
        until { "Flexibility" in shown(activity) }
        // drop(1) and dropLast(2) trim the texts around the chip groups, leaving each group's
        // heading followed by its tags in order.
        assertEquals(listOf("Level", "Beginner", "Advanced", "Focus", "Core", "Legs", "Flexibility"),
            shown(activity).drop(1).dropLast(2))
        // Beginner also counts the videos for all levels (its relative tag).
        tap(activity, "Beginner")
        until { "3 videos found" in shown(activity) }
        // Core together with Beginner leaves one video, so a tap adds to the current choice rather
        // than replacing it.
        tap(activity, "Core")
        until { "1 video found" in shown(activity) }
        // The count text sits on the go control. tap climbs from it to the clickable view, which
        // starts the results screen.
        tap(activity, "1 video found")
        val results = next<FilterSearchResultsActivity>(activity)
        until { "Core in 10 minutes" in shown(results) }
        // Empty texts are filtered out, so only the matching video's title remains.
        assertEquals(listOf("Core in 10 minutes"), shown(results).filter { it.isNotEmpty() })
    }

    @Test
    fun aChoiceNothingMatchesSaysSoAndClearAllDeselectsEveryTag() {
        val activity = open(JSONObject(server.state().modules.getValue(1005).toString()))
        until { "Discover" in shown(activity) }
        tabs(activity).bottomNav.selectedItemId = R.id.action_filter
        until { "Advanced" in shown(activity) }
        tap(activity, "Advanced")
        // Advanced alone matches one video, and adding Core leaves none, which the screen shows as
        // No results.
        until { "1 video found" in shown(activity) }
        tap(activity, "Core")
        until { "No results" in shown(activity) }
        shadowOf(activity).clickMenuItem(R.id.clearAll)
        // The filter fragment may sit in a child fragment manager, so both the top-level fragments
        // and their children are searched. single() requires exactly one match.
        val filter = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments + it }
            .filterIsInstance<BradaLorFilterFragment>().single()
        // After Clear all, the go button's layout is already GONE, while the chips' unchecking has
        // to be awaited.
        assertEquals(View.GONE, filter.goButtonLayout.visibility)
        until { views(activity).filterIsInstance<Chip>().none { it.isChecked } }
    }

    @Test
    fun viewAllPagesTheMembersRecentlyViewedVideos() {
        server.state().signedIn = "u-5001"
        for (video in listOf(8001, 8003)) {
            // With dayOffset 0, both added views land under today's header, so today's entries
            // fill the first page.
            server.state().seed.getJSONArray("videoViews").put(JSONObject().put("userId", "u-5001").put("videoId", video).put("dayOffset", 0))
        }
        val activity = open(JSONObject(server.state().modules.getValue(1005).toString()))
        until { "My library" in shown(activity) }
        tabs(activity).bottomNav.selectedItemId = R.id.action_history
        until { "View all" in shown(activity) }
        tap(activity, "View all")
        val page = next<RecentlyViewedActivity>(activity)
        assertEquals("701", page.bradaLorId)
        // today comes from the server, so the date headers can be compared with its text form.
        val today = server.state().today
        // A page holds two videos, newest first, under the day they were viewed on.
        until { "Core in 10 minutes" in shown(page) }
        assertEquals(listOf("Recently viewed", "$today", "Beginner spinning", "Core in 10 minutes"), shown(page))
        // A 10-pixel downward scroll on the recycler view drives the listener as a real scroll
        // would, which asks for the next page.
        PaginationScrollListener(page, 4).onScrolled(page.recyclerView, 0, 10)
        until { "Morning stretch" in shown(page) }
        // The second page adds a header for two days back holding Morning stretch, after the first
        // page's rows.
        assertEquals(listOf("Recently viewed", "$today", "Beginner spinning", "Core in 10 minutes", "${today.minusDays(2)}", "Morning stretch"), shown(page))
        // The empty third page ends the list: a further scroll asks for nothing more.
        PaginationScrollListener(page, 4).onScrolled(page.recyclerView, 0, 10)
        until { page.exhausted && !page.loading }
        PaginationScrollListener(page, 4).onScrolled(page.recyclerView, 0, 10)
        // Three loads were asked for: the opening page, the second page and the empty third.
        // pageNo still being 3 shows that the last scroll asked for nothing.
        assertEquals(3, page.pageNo)
    }
}
