/*
 * Shows the achievements screens under Robolectric at a fixed 480 by 1000 dp configuration. Before
 * each test the session's cached user is set to the server's member, and after it the user is
 * cleared. list turns one of the server's module records into a Module, parcels it into
 * AchievementsActivity's intent, and brings the activity up visible. The tests read the screen's
 * texts by walking the decor view recursively. The detail screen is opened straight from an
 * achievement id.
 */
package com.albelix.achievements

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.club.AppSession
import app.host.ParcelHelper
import clubstub.ClubStubServer
import com.albelix.achievements.presentation.AchievementDetailActivity
import com.albelix.achievements.presentation.AchievementsActivity
import com.albelix.module.Module
import com.albelix.odysseyhealthclubs.R
import java.time.Duration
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
import org.robolectric.annotation.Config
import profile.MemberProfile
import run.until
import run.useStandIn

/** The achievements of the stand-in's member u-5001 (module 1010) and a badge's detail. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w480dp-h1000dp")
class AchievementsTest {
    private val server = ClubStubServer()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun signIn() {
        useStandIn(server)
        // The app's own user ("mf") of the member, as the session keeps it (other tests' users stay stored).
        AppSession.getInstance().cachedUser = MemberProfile("player-1", "u-5001").withProviderType("mf")
    }

    @After
    fun stop() {
        server.stop()
        // Cleared so that a later test does not start with this member already in the session.
        AppSession.getInstance().cachedUser = null
    }

    /**
     * Collects the view and all its descendants depth-first in child order, whatever their
     * visibility, so the order of texts follows the layout tree.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    private fun texts(activity: Activity) = views(activity.window.decorView).filterIsInstance<TextView>().map { it.text.toString() }

    private fun list(moduleId: Int): AchievementsActivity {
        // The module record is turned into text and parsed into a new JSONObject for
        // Module.getModule. getValue throws for an id the server has no module for.
        val module = Module.getModule(JSONObject(server.state().modules.getValue(moduleId).toString()))
        val intent = Intent(app, AchievementsActivity::class.java).putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(module))
        return Robolectric.buildActivity(AchievementsActivity::class.java, intent).setup().visible().get()
    }

    @Test
    fun theListShowsEachAchievementsBadgesWithTheirProgressAndABadgeOpensItsDetail() {
        val activity = list(1010)
        // Two of the member's booked classes have taken place; the booked appointment is tomorrow.
        until { "First appointment" in texts(activity) }
        // takeLast(10) skips whatever texts come before the list. It pins each group title
        // followed by each of its badges with that badge's progress.
        assertEquals(listOf("Classes", "First class", "1 / 1", "Five classes", "2 / 5", "Ten classes", "2 / 10",
            "Appointments", "First appointment", "0 / 1"), texts(activity).takeLast(10))
        (views(activity.window.decorView).first { it is TextView && it.text == "Five classes" }.parent as View).performClick()
        // nextStartedActivity returns the intent the click started without launching it. The test
        // checks its target class and the achievement id extra.
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(AchievementDetailActivity::class.java.name, detail.component?.className)
        assertEquals("five-classes", detail.getStringExtra(AchievementDetailActivity.EXTRA_ACHIEVEMENT_ID))
    }

    @Test
    fun aModuleThatIsNoAchievementsModuleShowsTheStandInsMessage() {
        val activity = list(1001)
        until { "Achievements module 1001 does not exist." in texts(activity) }
    }

    @Test
    fun theDetailDrawsTheBadgeWithItsProgressAndRunsItsIntroOnce() {
        val intent = Intent(app, AchievementDetailActivity::class.java).putExtra(AchievementDetailActivity.EXTRA_ACHIEVEMENT_ID, "five-classes")
        val activity = Robolectric.buildActivity(AchievementDetailActivity::class.java, intent).setup().visible().get()
        // A drawable on the badge image is the cue that the detail has loaded.
        until { activity.imageView.drawable != null }
        assertEquals("2 / 5", activity.findViewById<TextView>(R.id.badge_progress).text.toString())
        // The intro has moved the badge up and flagged its transition as done.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals(R.id.badge_end, activity.binding.motionLayout.currentState)
        assertFalse(activity.binding.motionLayout.getTransition(R.id.upMotion).isEnabled)
    }
}
