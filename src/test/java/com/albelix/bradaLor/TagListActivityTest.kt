/*
 * Drives TagListActivity for tags in library 701 against a ClubStubServer and checks three things:
 * the tag's video list, the FilterBottomSheetFragment that narrows it, and an unknown tag. open
 * builds the intent from the tag id, the library id and module 1005, which it takes from the
 * server state. shown lays a view out at 720 by 1280 and collects the non-empty texts of the
 * visible TextViews in depth-first order, and the assertions compare these lists exactly. sheet
 * clicks Filter and waits until the sheet's groups appear, and tap clicks a TextView in the sheet
 * by its text.
 */
package com.albelix.bradaLor

import android.app.Application
import android.content.Intent
import android.content.res.Resources
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.bradalor.ui.FilterBottomSheetFragment
import app.host.ParcelHelper
import clubstub.ClubStubServer
import com.albelix.bradaLor.modal.TagGroupSection
import com.albelix.module.Module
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
import java.time.Duration
import run.until
import run.useStandIn

/** A tag's videos (TagListActivity) and its filter sheet, against the stand-in's library 701. */
@RunWith(RobolectricTestRunner::class)
class TagListActivityTest {
    private val server = ClubStubServer()
    /**
     * Holds the controller of the last opened activity; the recreate test reads the rebuilt
     * activity through it.
     */
    private var opened: ActivityController<TagListActivity>? = null

    @Before
    fun start() = useStandIn(server)

    @After
    fun stop() {
        opened?.pause()?.stop()?.destroy()
        // The main looper is drained after the teardown so that pending callbacks run before the
        // server stops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        server.stop()
    }

    private fun open(tagId: String): TagListActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext<Application>(), TagListActivity::class.java)
            .putExtra("detail_view_article_id", tagId).putExtra("bradaLorId", "701")
            .putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(Module.getModule(JSONObject(server.state().modules.getValue(1005).toString()))))
        return Robolectric.buildActivity(TagListActivity::class.java, intent).setup().also { opened = it }.get()
    }

    /** The texts of the visible views under root, laid out as the screen. */
    private fun shown(root: View): List<String> {
        // Measuring with EXACTLY specs and laying out makes the lists bind their rows; without
        // this pass, no row texts would be found.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 720, 1280)
        // walk drops any view that is not VISIBLE, including INVISIBLE ones, together with all its
        // descendants; a visible view is listed before its children.
        fun walk(v: View): List<View> = if (v.visibility != View.VISIBLE) emptyList()
            else listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { walk(g.getChildAt(it)) } } ?: emptyList())
        return walk(root).mapNotNull { (it as? TextView)?.text?.toString() }.filter { it.isNotEmpty() }
    }

    private fun list(activity: TagListActivity) = shown(activity.recyclerView)

    /** Opens the filter sheet from the Filter button, once its tag groups have loaded. */
    private fun sheet(activity: TagListActivity): FilterBottomSheetFragment {
        activity.filterButton.performClick()
        lateinit var sheet: FilterBottomSheetFragment
        // The check is true only when exactly one sheet exists, its view has been created and
        // "Flexibility" is visible in it; singleOrNull gives null for zero or for several sheets.
        // The sheet is captured as a side effect of the check.
        until { activity.supportFragmentManager.fragments.filterIsInstance<FilterBottomSheetFragment>().singleOrNull()?.also { sheet = it }?.view?.let { "Flexibility" in shown(it) } == true }
        return sheet
    }

    private fun tap(sheet: FilterBottomSheetFragment, text: String) {
        // Returns the first TextView in depth-first order whose text matches exactly; if nothing
        // matches, the !! throws.
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(sheet.requireView())!!.performClick()
    }

    @Test
    fun theFilterSheetNarrowsTheTagsVideosAndCancelRestoresTheChoice() {
        val activity = open("t-beginner")
        // Before any filter, the tag lists two videos.
        until { list(activity).size == 2 }
        assertEquals(listOf("Core in 10 minutes", "Beginner spinning"), list(activity))
        val sheet = sheet(activity)
        // The tag's own group (Level) is left out; the sheet counts the videos listed.
        assertEquals(listOf("Cancel", "Beginner", "2 videos found", "OK", "Focus", "Core", "Legs", "Flexibility"), shown(sheet.requireView()))
        // The dialog window's height is 0.8 of the system display height, truncated; a 1280-pixel
        // display gives 1024.
        assertEquals((Resources.getSystem().displayMetrics.heightPixels * 0.8).toInt(), sheet.dialog!!.window!!.attributes.height)
        // Selecting Legs drops the count to one video, and OK then applies the choice to the list.
        tap(sheet, "Legs")
        until { sheet.infoView.text == "1 video found" }
        sheet.goButton.performClick()
        until { list(activity) == listOf("Beginner spinning") }
        // The reopened sheet keeps Legs; adding Core raises the count back to two, and Cancel must
        // leave the list filtered by Legs alone.
        val again = sheet(activity)
        tap(again, "Core")
        until { again.infoView.text == "2 videos found" }
        again.cancelButton.performClick()
        until { list(activity) == listOf("Beginner spinning") }
        // The activity's own "tg-focus" section still has only Legs selected, so Cancel discarded
        // Core from the model as well as from the list.
        val focus = activity.sections.map { it as TagGroupSection }.single { it.id == "tg-focus" }
        assertEquals(listOf("Legs"), focus.items.filter { it.isSelected }.map { it.title })
    }

    @Test
    fun aRecreatedScreenClosesTheFilterSheetAndTheFilterButtonOpensItAgain() {
        val activity = open("t-beginner")
        until { list(activity).size == 2 }
        sheet(activity)
        // recreate rebuilds the activity through the controller. Idling runs the pending fragment
        // work before the check that no sheet survived.
        val again = opened!!.recreate().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(again.supportFragmentManager.fragments.any { it is FilterBottomSheetFragment })
        until { list(again).size == 2 }
        assertEquals(listOf("Cancel", "Beginner", "2 videos found", "OK", "Focus", "Core", "Legs", "Flexibility"), shown(sheet(again).requireView()))
    }

    @Test
    fun anUnknownTagShowsTheErrorAndNoFilterSheet() {
        val activity = open("t-none")
        // Searches the whole window, not only the list, for the error text.
        until { "Tag t-none does not exist." in shown(activity.window.decorView) }
        activity.filterButton.performClick()
        // Idling lets any sheet transaction run before the test asserts that none was added.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.supportFragmentManager.fragments.any { it is FilterBottomSheetFragment })
    }
}
