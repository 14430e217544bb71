/*
 * Runs against a ClubStubServer and checks ClubService's stored clubs and default club, the club
 * list in MainActivity's drawer, ClubSearchActivity, and the module buttons on the home screen.
 * club builds a Club from the JSON that the server state produces for an id. The shown overloads
 * lay out a window and collect the texts of visible TextViews, and rowOf finds the first TextView
 * with an exact text. Each test calls useStandIn itself, and stop destroys every controller in
 * opened before the server stops.
 */
package com.albelix.clubs

import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.test.core.app.ApplicationProvider
import app.club.AppSession
import app.club.ClubService
import app.club2.ClubListFragment
import clubstub.ClubStubServer
import com.albelix.clubsearch.ClubSearchActivity
import com.albelix.home.MainActivity
import com.albelix.odysseyhealthclubs.R
import com.google.android.material.navigation.NavigationView
import model.Club
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import run.until
import run.useStandIn

/** The club store, the stored club list and its switch, and the club search, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ClubsTest {
    private val server = ClubStubServer()

    /**
     * Every activity controller a test builds is added here so that stop can destroy it.
     */
    private val opened = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

    @After
    fun stop() {
        // A switch reloads the home screen later: it runs out before the next test starts.
        val looper = org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper())
        looper.idleFor(java.time.Duration.ofSeconds(1))
        // The looper is drained both before and after the teardown, so work queued by the switch
        // and by the destroy both run out.
        opened.forEach { it.pause().stop().destroy() }
        looper.idleFor(java.time.Duration.ofSeconds(1))
        server.stop()
    }

    /**
     * getValue throws if the server state has no club with that id.
     */
    private fun club(id: Int) = Club.fromJson(server.state().clubJson(server.state().clubs.getValue(id)))

    /** The texts of the TextViews on screen, after a layout pass (so lists bind their rows). */
    private fun shown(activity: android.app.Activity): List<String> {
        val decor = activity.window.decorView
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        decor.layout(0, 0, 720, 1280)
        return shown(decor)
    }

    private fun shown(view: View): List<String> {
        if (view.visibility != View.VISIBLE) return emptyList()
        // A TextView's text is kept even when it is empty, unlike the helper in
        // TagListActivityTest.
        if (view is TextView) return listOf(view.text.toString())
        if (view is ViewGroup) return (0 until view.childCount).flatMap { shown(view.getChildAt(it)) }
        return emptyList()
    }

    private fun rowOf(view: View, text: String): View? {
        if (view is TextView && view.text.toString() == text) return view
        // The first match in depth-first order ends the search through a return from rowOf inside
        // let.
        if (view is ViewGroup) for (i in 0 until view.childCount) rowOf(view.getChildAt(i), text)?.let { return it }
        return null
    }

    @Test
    fun theStoreKeepsClubsAndTheDefaultComesFirstAmongTheRecentOnes() {
        useStandIn(server)
        ClubService.addClub(club(101))
        ClubService.addClub(club(102))
        // After the default moves to 102, both the session's club id and the first recent club
        // follow it.
        ClubService.setAsDefaultClub(club(102))
        assertEquals(102, AppSession.getInstance().clubId)
        assertEquals(102, ClubService.getRecentClubs()[0].id)
        // The ids come back comma-separated, and only their presence is checked, not their order.
        assertTrue(ClubService.getAllIdsAsString()!!.split(",").containsAll(listOf("101", "102")))
        ClubService.updateClubName(club(101), "Harbour Fitness West")
        assertEquals("Harbour Fitness West", ClubService.getById(101)!!.name)
        // An unknown id gives null rather than throwing.
        assertEquals(null, ClubService.getById(999))
    }

    @Test
    fun theDrawersClubListShowsTheStoredClubsAndARowMakesItsClubActiveAndSyncsTheInstallation() {
        useStandIn(server)
        // With the stored installation id removed, the test runs MfEndpointRequest 7 and waits
        // until an id is stored again.
        AppSession.getInstance().getEditor().remove("SHARED_PREFERENCE_APP_INSTALLATION_ID").commit()
        com.albelix.utils.MfEndpointRequest(null, 7, false).execute()
        until { AppSession.getAppInstallationId() != null }
        ClubService.addClub(club(102))
        // 101 becomes the default and 102 is only stored, so the row click below has to switch the
        // session to 102.
        ClubService.setAsDefaultClub(club(101))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { opened += it }.get()
        // The drawer menu's my_clubs action runs directly, without opening the drawer.
        activity.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.my_clubs, 0)
        until { activity.supportFragmentManager.fragments.any { it is ClubListFragment } }
        val list = activity.supportFragmentManager.fragments.filterIsInstance<ClubListFragment>().first().recyclerView
        until { shown(activity).containsAll(listOf("Harbour Fitness", "Hillside Gym", "Munich, 7 Park Lane")) }
        var row: View = rowOf(list, "Hillside Gym")!!
        // Climbs from the matched TextView to its item_container ancestor, which takes the click;
        // if there is no such ancestor, the cast of a non-View parent throws.
        while (row.id != R.id.item_container) row = row.parent as View
        row.performClick()
        // The session's club id is checked straight after the click, with no wait.
        assertEquals(102, AppSession.getInstance().clubId)
        // The new installation is pending for AppSync; the switch sends it there with its new default club.
        val installation = server.state().installations.getValue(AppSession.getAppInstallationId())
        until { installation.optJSONObject("defaultClub")?.optString("id") == "102" }
    }

    @Test
    fun theSearchFindsTheClubsByNameAndSaysSoWhenNoneMatches() {
        useStandIn(server)
        // Stores the two club ids for the search screen to list.
        AppSession.getInstance().getEditor().putString("clubIds", "[101,102]").commit()
        val intent = Intent(ApplicationProvider.getApplicationContext<Application>(), ClubSearchActivity::class.java)
        val activity = Robolectric.buildActivity(ClubSearchActivity::class.java, intent.putExtra("HAS_PARENT_ACTIVITY", true))
            .setup().also { opened += it }.get()
        until { shown(activity).containsAll(listOf("Harbour Fitness", "Hillside Gym")) }
        val search = activity.findViewById<SearchView>(R.id.search_view)
        // Passing true submits the query as well as setting it.
        search.setQuery("Hill", true)
        until { shown(activity).contains("Hillside Gym") && !shown(activity).contains("Harbour Fitness") }
        search.setQuery("Atlantis", true)
        // The empty-result text is read from the app's string resource, not written out in the
        // test.
        until { shown(activity).contains(activity.getString(R.string.No_Clubs_are_found)) }
    }

    @Test
    fun theHomeScreenListsTheClubsModulesAndAButtonOpensTheModulesScreen() {
        useStandIn(server)
        // The home screen is built after the default club is set, so it shows that club's modules.
        ClubService.setAsDefaultClub(club(101))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { opened += it }.get()
        until { rowOf(activity.window.decorView, "Book a class") != null && rowOf(activity.window.decorView, "Fitness") != null }
        rowOf(activity.window.decorView, "Book a class")!!.performClick()
        // nextStartedActivity removes the intent it returns, so the later call reads the Fitness
        // intent.
        val booking = org.robolectric.Shadows.shadowOf(activity).nextStartedActivity
        assertEquals(com.albelix.mfClass.MFActivityScheduleList::class.java.name, booking.component!!.className)
        val module = app.host.ParcelHelper.unwrap<com.albelix.module.Module>(booking.getParcelableExtra("Module_PARCEL_KEY"))
        assertEquals(1015, module.id)
        // The fitness screen gets the club's achievements module with its own.
        rowOf(activity.window.decorView, "Fitness")!!.performClick()
        val fitness = org.robolectric.Shadows.shadowOf(activity).nextStartedActivity
        assertEquals(1010, app.host.ParcelHelper.unwrap<com.albelix.module.Module>(fitness.getParcelableExtra("AchievementsModule_PARCEL_KEY")).id)
    }
}
