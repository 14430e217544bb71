/*
 * Opens TabActivity's LocationMapFragment after granting location permission and giving the device
 * a position, then checks which clubs it lists. The tests cover the distance spinner, the list
 * view, a location's detail cells and the messages for a denied permission or a missing position.
 * The controller of each opened activity is kept so teardown can close it before stopping the
 * server.
 */
package app.heartbeat

import android.Manifest
import android.app.Application
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import clubstub.ClubStubServer
import com.albelix.locationFinder.LocationDetailView
import com.albelix.locationFinder.TabActivity
import com.albelix.odysseyhealthclubs.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.fakes.RoboMenuItem
import java.time.Duration
import run.until
import run.useStandIn

/** The club locator (TabActivity with LocationMapFragment) around a position given to the device. */
@RunWith(RobolectricTestRunner::class)
class LocationMapFragmentTest {
    private val server = ClubStubServer()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Stays null when a test never opens the activity, and the safe calls in stop then do nothing.
     */
    private var opened: ActivityController<TabActivity>? = null

    @Before
    fun start() {
        useStandIn(server)
    }

    @After
    fun stop() {
        // The activity is closed and the main looper idled for a second so posted work finishes
        // before the server goes away.
        opened?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        server.stop()
    }

    private fun at(lat: Double, lng: Double) {
        // The permission is granted before the location is simulated, so the fragment can read the
        // position once it opens.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The fix is stamped with the current time.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(android.location.Location("gps").apply {
            latitude = lat; longitude = lng; time = System.currentTimeMillis() })
    }

    private fun open(): LocationMapFragment {
        val activity = Robolectric.buildActivity(TabActivity::class.java).setup().also { opened = it }.get()
        return activity.fragments[0] as LocationMapFragment
    }

    /**
     * The listed names, in the fragment's visible order.
     */
    private fun shown(fragment: LocationMapFragment) = fragment.visibleLocations.map { it.name }

    @Test
    fun theClubsWithinTheChosenDistanceAreListed() {
        at(52.52, 13.405)
        val fragment = open()
        until { shown(fragment).isNotEmpty() }
        // At this position only two clubs fall within the starting distance.
        assertEquals(listOf("Harbour Fitness", "Harbour Fitness Kreuzberg"), shown(fragment))
        // Spinner position 2 widens the distance, and a third, farther club joins at the end of
        // the list.
        fragment.requireActivity().findViewById<Spinner>(R.id.spinner_nav).setSelection(2)
        until { shown(fragment).size == 3 }
        assertEquals("Harbour Fitness Spandau", shown(fragment)[2])
        // Switches the fragment to its list, which the next lines check is visible.
        fragment.onOptionsItemSelected(RoboMenuItem(R.id.menu_witch))
        val list = fragment.recyclerView
        // Robolectric does not lay out views by itself, so measuring and laying out the list at
        // 720 by 1280 creates the rows that getChildAt reads.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 1280)
        assertEquals(View.VISIBLE, list.visibility)
        assertEquals("Harbour Fitness Spandau", (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(android.R.id.text1).text.toString() }[2])
    }

    @Test
    fun aListedLocationOpensItsDetailsWhoseCellsCallAndBrowse() {
        at(52.52, 13.405)
        val fragment = open()
        until { shown(fragment).size == 2 }
        fragment.onOptionsItemSelected(RoboMenuItem(R.id.menu_witch))
        val list = fragment.recyclerView
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 1280)
        // Tapping the second row starts LocationDetailView, which is then built from the same
        // intent to check its title and cells.
        list.getChildAt(1).performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(LocationDetailView::class.java.name, started.component!!.className)
        val detail = Robolectric.buildActivity(LocationDetailView::class.java, started).setup().get()
        assertEquals("Harbour Fitness Kreuzberg", detail.title.toString())
        val cells = detail.recyclerView
        cells.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        cells.layout(0, 0, 720, 1280)
        // Cell 1 dials and cell 3 opens the club's web page. The phone intent's data is
        // URI-encoded, so it is decoded before comparing.
        cells.getChildAt(1).performClick()
        assertEquals("tel:+49 30 000001", Uri.decode(shadowOf(app).nextStartedActivity.data.toString()))
        cells.getChildAt(3).performClick()
        assertEquals("https://club.example.org/kreuzberg", shadowOf(app).nextStartedActivity.data.toString())
    }

    @Test
    fun withNothingInRangeTheDistanceMovesToTheFirstThatHasAClub() {
        // No club lies within the starting distance of this position.
        at(52.2, 13.0)
        val fragment = open()
        until { shown(fragment).isNotEmpty() }
        // The nearest is Potsdam, about 21 km away: 25 km is the first distance that reaches it.
        assertEquals(listOf("Harbour Fitness Potsdam"), shown(fragment))
        assertEquals(2, fragment.requireActivity().findViewById<Spinner>(R.id.spinner_nav).selectedItemPosition)
    }

    @Test
    fun withoutPermissionOrPositionTheLocatorSaysSo() {
        // No position is simulated here. Result -1 is PackageManager.PERMISSION_DENIED and 0 is
        // PERMISSION_GRANTED.
        val fragment = open()
        fragment.onRequestPermissionsResult(BaseLocationFragment.LOCATION_PERMISSION_REQUEST,
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(-1))
        assertEquals("Location access denied", fragment.flashMessage.findViewById<TextView>(R.id.flash_message_title).text.toString())
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        fragment.onRequestPermissionsResult(BaseLocationFragment.LOCATION_PERMISSION_REQUEST,
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(0))
        // A granted permission with no position gives a different message from a denial.
        assertEquals("Location not available", fragment.flashMessage.findViewById<TextView>(R.id.flash_message_title).text.toString())
    }
}
