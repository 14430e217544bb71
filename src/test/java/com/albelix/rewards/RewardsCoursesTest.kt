/*
 * Drives the rewards and course-list screens under Robolectric against a ClubStubServer, and reads
 * each screen only as the flat list of TextView texts under its activity's decor view. Each test
 * opens its activity from an intent that carries a Module built from the server's module JSON. It
 * then polls with until, which measures and lays out the window each round so that rows bound
 * during layout appear among the texts. The rewards tests first point the app at the server and
 * save a member profile for the screen to read. stop finishes every opened activity, drains a
 * second of main-thread work, stops the server and clears the saved user and the cached session
 * user.
 */
package com.albelix.rewards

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
import com.albelix.courses.CoursesListActivity
import com.albelix.module.Module
import java.time.Duration
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import profile.MemberProfile
import run.until
import run.useStandIn
import users.UserRepository

/** The rewards module (1021) of the stand-in's members (u-5001 has 120 points, u-5002 none), and the course list (1022). */
@RunWith(RobolectricTestRunner::class)
class RewardsCoursesTest {
    /**
     * Not started here; each test hands it to useStandIn before any activity opens.
     */
    private val server = ClubStubServer()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Every activity that open() built, including the detail screen, so stop can finish those
     * still alive.
     */
    private val opened = mutableListOf<Activity>()

    @After
    fun stop() {
        opened.forEach { if (!it.isDestroyed) it.finish() }
        // Runs a second of posted main-thread work so callbacks from the finishing screens run
        // before their server goes away.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        server.stop()
        // Removes the profile that rewards() saved under provider id player-1, so the next test
        // starts without it.
        UserRepository.removeUserByProvider("player-1")
        AppSession.getInstance().cachedUser = null
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so its first load has
     * already begun when this returns.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent).setup().get().also { opened += it }

    /**
     * Depth-first with each parent before its children, so a first() over this list finds the
     * earliest match in tree order.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    private fun texts(activity: Activity) = views(activity.window.decorView).filterIsInstance<TextView>().map { it.text.toString() }

    /** Waits until [done] holds for the screen's texts, laying the screen out each round as a drawn frame would. */
    private fun until(activity: Activity, done: (List<String>) -> Boolean) = until {
        activity.window.decorView.run {
            // A fixed 1080 by 1920 pass; views whose children are bound only during layout would
            // otherwise never add their texts.
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
        }
        done(texts(activity))
    }

    /** Taps the view showing [text], or the clickable view that holds it. */
    private fun click(activity: Activity, text: String) {
        // first() throws if no TextView shows exactly this text, which fails the test at the tap.
        var view: View? = views(activity.window.decorView).first { it is TextView && it.text.toString() == text }
        // Climbs to the nearest clickable ancestor, such as a row whose listener handles taps on
        // its label.
        while (view != null && !view.isClickable) view = view.parent as? View
        view!!.performClick()
    }

    /**
     * The server's module 1022 or 1021 is turned into a fresh JSONObject from its string form and
     * parsed by Module.getModule, then wrapped under the parcel key the activities read.
     */
    private fun module(id: Int) = Intent().putExtra("Module_PARCEL_KEY",
        ParcelHelper.wrap(Module.getModule(JSONObject(server.state().modules.getValue(id).toString()))))

    private fun rewards(member: String = "u-5001"): RewardsActivity {
        useStandIn(server)
        // The app's own user ("mf") of the member for the current club's account, as the splash stores
        // it; users that other tests stored go first.
        AppSession.getInstance().getEditor().remove("member_profiles").commit()
        UserRepository.save(MemberProfile("player-1", member).withProviderType("mf").withAccountId(AppSession.getAccountId()))
        return open(RewardsActivity::class.java, module(1021).setClass(app, RewardsActivity::class.java))
    }

    @Test
    fun aRewardRedeemedTakesItsPointsAndShowsInTheHistory() {
        val list = rewards()
        until(list) { "120" in it && "Guest pass" in it }
        click(list, "Guest pass")
        // The list starts the detail screen itself, so its intent is taken from the app's
        // started-activity queue and built here by hand.
        val detail = open(RewardDetailActivity::class.java, shadowOf(app).nextStartedActivity)
        until(detail) { "Redeem" in it }
        click(detail, "Redeem")
        // Worked number: u-5001 starts at 120 points and has 20 left after redeeming, so the guest
        // pass costs 100.
        until(detail) { "Guest pass is yours. 20 points left." in it }
        click(list, "History")
        // The balance now reads 20, and the History tab lists only the redeemed reward, not Free
        // smoothie.
        until(list) { "20" in it && "Guest pass" in it && "Free smoothie" !in it }
    }

    @Test
    fun aMemberWithoutPointsGetsTheSingularLabelAndTheEmptyHistoryText() {
        val list = rewards("u-5002")
        // u-5002 has no points, so the balance is 0 and the label is the singular point.
        until(list) { "0" in it && "point" in it && "Guest pass" in it }
        click(list, "History")
        // With no history, the screen shows the app's 404 error title string instead of rows.
        until(list) { app.getString(com.albelix.odysseyhealthclubs.R.string.mf_reward_history_404_error_title) in it }
    }

    @Test
    fun courseListShowsTheClubsCourses() {
        useStandIn(server)
        val courses = open(CoursesListActivity::class.java, module(1022).setClass(app, CoursesListActivity::class.java))
        // Polls the shared until with no layout pass, since the adapter's items fill once the
        // course request answers, whether or not any rows are drawn.
        until { courses.adapter.items.size == 3 }
        assertEquals(listOf("Swimming for beginners", "Back fit", "Aqua fitness"), courses.adapter.items.map { it.name })
    }
}
