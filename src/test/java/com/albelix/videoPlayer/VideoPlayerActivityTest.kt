package com.albelix.videoPlayer

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import clubstub.ClubStubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowVideoView
import java.time.Duration
import run.until
import run.useStandIn

/** The video player against the stand-in: the stream, the licence check before it, playback behind it. */
@RunWith(RobolectricTestRunner::class)
class VideoPlayerActivityTest {
    private val server = ClubStubServer()
    /**
     * The last controller that open built, for stop to tear down; it stays null when a test opens
     * nothing.
     */
    private var opened: ActivityController<VideoPlayerActivity>? = null

    @Before
    fun start() = useStandIn(server)

    @After
    fun stop() {
        // Safe calls: a test that fails before open leaves nothing to destroy.
        opened?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        server.stop()
    }

    /** The player for [streamId] with autoplay; [granted] starts it behind the licence check. */
    private fun open(streamId: String, granted: Boolean): VideoPlayerActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext<Application>(), VideoPlayerActivity::class.java)
            .putExtra("MF_VIDEO_STREAM_ID", streamId).putExtra("autoplay", "1")
        val controller = Robolectric.buildActivity(VideoPlayerActivity::class.java, intent).also { opened = it }
        // Set on the activity before setup, so the licence state is already GRANTED when setup
        // runs create, start and resume.
        if (granted) controller.get().licenceState = LicenceState.GRANTED
        return controller.setup().get()
    }

    /**
     * Collects texts depth first, and skips any view that is not VISIBLE together with its whole
     * subtree.
     */
    private fun texts(v: View): List<String> = if (v.visibility != View.VISIBLE) emptyList()
        else listOfNotNull((v as? TextView)?.text?.toString()) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun behindTheLicenceCheckTheStreamPlays() {
        val activity = open("8003", granted = true)
        until { activity.stream != null }
        assertEquals("http://127.0.0.1:8089/static/video/8003.mp4", shadowOf(activity.videoView).videoURIString)
        assertEquals(ShadowVideoView.START, shadowOf(activity.videoView).currentVideoState)
        assertEquals(StreamStatus.ENDED, activity.status)
    }

    @Test
    fun withoutAGrantedLicenceTheStreamIsNotPlayed() {
        val activity = open("8003", granted = false)
        until { activity.stream != null }
        // A null URI means the stream was never handed to the video view.
        assertNull(shadowOf(activity.videoView).videoURIString)
        assertTrue(shadowOf(activity.videoView).currentVideoState != ShadowVideoView.START)
        // The check runs for this screen, whose module its failure reads.
        assertTrue(com.albelix.utils.ActionDispatcher.getInstance().context === activity)
    }

    @Test
    fun anUnknownStreamShowsItsErrorWithRetry() {
        val activity = open("9999", granted = true)
        // Polls the visible texts until the error message appears; until fails the test if it has
        // not appeared within 10 s.
        until { "Video 9999 does not exist." in texts(activity.window.decorView) }
        assertTrue("Retry" in texts(activity.window.decorView))
        // A failed lookup leaves no stream on the activity.
        assertNull(activity.stream)
    }
}
