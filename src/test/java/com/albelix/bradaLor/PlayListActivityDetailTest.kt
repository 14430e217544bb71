/*
 * Drives PlayListActivityDetail under Robolectric against a ClubStubServer and checks the
 * favourite toggle in two cases: a signed-in user adds and removes a video, and a request is
 * refused. open starts the screen and waits until the activity has loaded its stream. Every later
 * step polls with until because the requests finish asynchronously. favourites reads the server
 * state's "videoFavourites" array to show what the server stored.
 */
package com.albelix.bradaLor

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import clubstub.ClubStubServer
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
import run.until
import run.useStandIn

/** A library video's detail: the favourite toggle (MfEndpointRequest 9 and 10) against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class PlayListActivityDetailTest {
    private val server = ClubStubServer()
    /**
     * Holds the controller of the last opened activity so that stop can tear it down; it stays
     * null if a test never opens the screen.
     */
    private var opened: ActivityController<PlayListActivityDetail>? = null

    @Before
    fun start() = useStandIn(server)

    @After
    fun stop() {
        // The activity is taken down before the main looper is drained for one second and before
        // the server stops, so callbacks that are still pending run while the server still
        // answers.
        opened?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        server.stop()
    }

    private fun open(videoId: String): PlayListActivityDetail {
        val intent = Intent(ApplicationProvider.getApplicationContext<Application>(), PlayListActivityDetail::class.java)
            .putExtra(PlayListActivityDetail.EXTRA_STREAM_ID, videoId)
        // setup runs the lifecycle from create to resume, and the controller is stored in opened
        // before the activity is returned.
        return Robolectric.buildActivity(PlayListActivityDetail::class.java, intent).setup().also { opened = it }.get()
            .also { activity -> until { activity.stream != null } }
    }

    private fun favourites() = server.state().seed.getJSONArray("videoFavourites").toString()

    @Test
    fun aVideoIsAddedToAndRemovedFromTheFavourites() {
        // The signed-in user id goes on the server state before the screen opens.
        server.state().signedIn = "u-5001"
        val activity = open("8001")
        activity.favoriteButton.performClick()
        until { activity.stream.favorite && activity.favoriteButton.isActivated }
        assertTrue(favourites(), "8001" in favourites())
        activity.favoriteButton.performClick()
        // Once the only favourite is removed, the array's JSON text is exactly "[]".
        until { !activity.stream.favorite && activity.favoriteButton.isActivated }
        assertEquals("[]", favourites())
    }

    @Test
    fun aRefusedFavouriteLeavesTheVideoAsItWasAndTheButtonWorking() {
        // Unlike the first test, no user is signed in on the server state, and the test expects
        // the favourite to be refused.
        val activity = open("8001")
        activity.favoriteButton.performClick()
        // Straight after the click, the button is deactivated while the request runs.
        assertFalse(activity.favoriteButton.isActivated)
        // Once the refusal is handled, the button is active again and the progress view is gone,
        // and the favourite flag and selection are unchanged.
        until { activity.favoriteButton.isActivated && activity.favoriteProgress.visibility == View.GONE }
        assertFalse(activity.stream.favorite)
        assertFalse(activity.favoriteButton.isSelected)
    }
}
