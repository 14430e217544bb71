/*
 * Exercises small pieces of the app shell under Robolectric: the rooted-device redirect from the
 * splash, the uncaught-exception handler and crash upload, the connectivity receiver, and the
 * dialogs or permission prompts of the PDF viewer, the location request and a web view. start
 * clears the AppSession singleton through reflection and writes the base URL of a ClubStubServer
 * into the config preferences, so each splash built here starts from a fresh session and talks to
 * that server. Every splash is tracked. stop stops the server first, then waits until each splash
 * shows Retry, so startup checks still in flight fail inside this test and not in the next. until
 * and clickOk drive the main looper by hand, because posted work runs here only when the test
 * idles it.
 */
package com.albelix.splash

import android.Manifest
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.support.v4.media.session.q_2
import android.view.View
import android.view.ViewGroup
import android.webkit.PermissionRequest
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import app.club.AppSession
import app.splash.SplashNavigationTask
import clubstub.ClubStubServer
import com.albelix.crashTracker.CrashDatabase
import com.albelix.customerClever.CustomerCleverWebViewActivity
import com.albelix.home.RootedDeviceActivity
import com.albelix.myfitapplib.PDFViewerActivity
import connectivity.ConnectivityReceiver
import crash.CrashHandler
import java.time.Duration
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

/** The app shell's small jobs: the rooted-device gate, crash upload, the connectivity receiver and dialog actions. */
@RunWith(RobolectricTestRunner::class)
class ShellJobsTest {
    private val server = ClubStubServer()
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun start() {
        // Sets the static instance field to null so a session left by an earlier test is not
        // reused.
        AppSession::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // start returns the port it bound, and the base URL below is built from it.
        val port = server.start(0)
        // Written before any splash is built, so its first request already goes to this server.
        app.getSharedPreferences("com.myfitapp.config", 0).edit()
            .putString("SHARED_PREFERENCE_BASE_URL", "http://127.0.0.1:$port").commit()
    }

    private val splashes = ArrayList<SplashActivity>()

    /** A splash whose startup checks run against the stand-in; stop() has the checks still under way fail here. */
    private fun splash() = Robolectric.buildActivity(SplashActivity::class.java).setup().get().also { splashes.add(it) }

    @After
    fun stop() {
        server.stop()
        // Gives up silently after the 10-second budget, so a splash that never reaches Retry does
        // not fail stop itself.
        until { splashes.all { texts(it.flashMessage).contains("Retry") } }
    }

    private fun until(done: () -> Boolean) {
        // After 10 seconds the loop simply returns, and the caller's own assertion reports the
        // failure.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            // Each round runs 100 ms of main-looper time, then sleeps 20 ms of real time so the
            // server and background threads can answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /** Room refuses queries on the main thread. */
    private fun <T> offMain(block: () -> T): T {
        var result: T? = null
        // join waits for the thread to end, so its write to result is visible before the read
        // below.
        Thread { result = block() }.apply { start(); join() }
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    /**
     * Counts only TextViews that are shown, so hidden labels never match; a ViewGroup contributes
     * only its children's texts.
     */
    private fun texts(view: View): List<String> = when (view) {
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        is TextView -> if (view.isShown) listOf(view.text.toString()) else emptyList()
        else -> emptyList()
    }

    /** The latest dialog's OK, as a tap runs it (the dialog posts the click to the main thread). */
    private fun clickOk() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the click the dialog posted, so its effects are in place when clickOk returns.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theRootedDeviceGateOpensTheRootedScreenOverTheSplash() {
        val splash = splash()
        // What onCreate posts when PushSettings.shouldSkipSplash finds an su binary.
        SplashNavigationTask(splash, 1).run()
        // nextStartedActivity pops the shadow's record of startActivity, so the rooted screen is
        // built from the exact intent the splash sent.
        val started = shadowOf(splash).nextStartedActivity
        assertEquals(RootedDeviceActivity::class.java.name, started.component!!.className)
        // The splash stays open under the rooted screen instead of finishing.
        assertFalse(splash.isFinishing)
        val rooted = Robolectric.buildActivity(RootedDeviceActivity::class.java, started).setup().get()
        assertTrue(texts(rooted.window.decorView).contains("Device not supported"))
    }

    @Test
    fun aCrashIsStoredAndHandedOnThenTheSplashSendsItAsAppCrashAndMarksItSynced() {
        val handler = Thread.getDefaultUncaughtExceptionHandler() as CrashHandler
        val handedOn = ArrayList<Throwable>()
        // Replaces the handler that CrashHandler passes crashes on to, so the throwable lands in a
        // list instead of ending the process.
        handler.defaultHandler = Thread.UncaughtExceptionHandler { _, e -> handedOn.add(e) }
        val crash = IllegalStateException("card reader failed")
        // Called directly with a thread that never ran; only its name, sync-worker, is stored with
        // the crash.
        handler.uncaughtException(Thread("sync-worker"), crash)
        assertEquals(listOf<Throwable>(crash), handedOn)
        val dao = CrashDatabase.getInstance(app).crashDao()
        // single() fails unless exactly one unsynced crash mentions the card reader, and that
        // crash must record sync-worker as its thread.
        assertEquals("sync-worker", offMain { dao.getUnsyncedCrashes() }.single { it.reason.contains("card reader") }.thread)

        // Cleared so that only log lines from this splash's upload are searched below.
        ShadowLog.clear()
        splash()
        // Polls until the splash's startup work has marked every stored crash synced.
        until { offMain { dao.getUnsyncedCrashes() }.isEmpty() }
        assertTrue(offMain { dao.getUnsyncedCrashes() }.isEmpty())
        // The upload is checked through what EventBuilder logs: the event type, the exception
        // message and the thread name must all be in one line.
        assertTrue(ShadowLog.getLogsForTag("EventBuilder").any {
            it.msg.contains("eventType=APP_CRASH") && it.msg.contains("card reader failed") && it.msg.contains("thread=sync-worker")
        })
    }

    @Test
    fun aFailedMigrationShowsItsDialogWhoseOkSignsOutAndMarksTheMigrationDone() {
        val splash = splash()
        val callback = androidx.activity.compose.b_2(splash, 28)
        // The callback gets onError and then onComplete; after both, the latest dialog is the one
        // checked below.
        callback.onError("users step failed")
        callback.onComplete()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Your data could not be updated. Please log in again.",
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        val migration = splash.getSharedPreferences("realm_to_room_migration", 0)
        // Reset to false first, so a true after OK proves the tap itself marked the migration
        // done.
        migration.edit().putBoolean("all_migrated", false).commit()
        // A token is set for the same reason: OK must clear it, which is the sign-out.
        AppSession.getInstance().sessionToken = "member-session"
        clickOk()
        assertEquals(null, AppSession.getInstance().sessionToken)
        assertTrue(migration.getBoolean("all_migrated", false))
    }

    @Test
    fun theAppsConnectivityReceiverFollowsTheNetwork() {
        // single() requires exactly one ConnectivityReceiver on the application, registered by the
        // app and not by this test.
        val receiver = shadowOf(app).registeredReceivers.map { it.broadcastReceiver }.filterIsInstance<ConnectivityReceiver>().single()
        assertTrue(receiver.isConnected)
        // Removes the active network; the broadcast below is what makes the receiver read the
        // state again.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        @Suppress("DEPRECATION")
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        // Broadcasts are delivered through the main looper, so it is idled before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(receiver.isConnected)
    }

    @Test
    fun aPdfThatDoesNotOpenShowsAnErrorWhoseOkClosesTheViewer() {
        // A file URI with nothing behind it, so the viewer fails to open it and shows its error
        // dialog during setup.
        val intent = Intent(app, PDFViewerActivity::class.java).setData(Uri.parse("file:///nowhere/plan.pdf"))
        val viewer = Robolectric.buildActivity(PDFViewerActivity::class.java, intent).setup().get()
        clickOk()
        assertTrue(viewer.isFinishing)
    }

    @Test
    fun withGpsOffTheLocationRequestAsksForTheLocationSettings() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Location permission is granted but GPS is off, so the request cannot get a fix and must
        // prompt instead.
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        val screen = Robolectric.buildActivity(RootedDeviceActivity::class.java).setup().get()
        // What ActionDispatcher runs for a licence grant that asks for the location.
        q_2(17, 0.toByte()).requestCurrentLocation(screen, null)
        clickOk()
        // OK must start the system location settings, identified by its action string.
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", shadowOf(screen).nextStartedActivity.action)
    }

    /**
     * A PermissionRequest that only records what happens: grant appends its resources to granted,
     * and deny sets denied.
     */
    private class PageRequest(private val asked: Array<String>) : PermissionRequest() {
        val granted = ArrayList<String>()
        var denied = false
        override fun getOrigin(): Uri = Uri.parse("https://club.example.org")
        override fun getResources() = asked
        override fun grant(resources: Array<String>) { granted.addAll(resources) }
        override fun deny() { denied = true }
    }

    @Test
    fun aPagesCameraRequestAsksForTheCameraThenIsGrantedAndOtherResourcesAreDenied() {
        val controller = Robolectric.buildActivity(CustomerCleverWebViewActivity::class.java).setup()
        val screen = controller.get()
        val client = shadowOf(screen.webView).webChromeClient!!
        val camera = PageRequest(arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE))
        client.onPermissionRequest(camera)
        shadowOf(Looper.getMainLooper()).idle()
        // The page's video capture is turned into a request for the CAMERA runtime permission
        // alone.
        assertEquals(Manifest.permission.CAMERA, shadowOf(screen).lastRequestedPermission.requestedPermissions.single())
        // Answers request code 1 with the camera granted (0 is PackageManager.PERMISSION_GRANTED),
        // after which the page's pending video capture must be granted.
        screen.onRequestPermissionsResult(1, arrayOf(Manifest.permission.CAMERA), intArrayOf(0))
        assertEquals(listOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE), camera.granted)

        val microphone = PageRequest(arrayOf(PermissionRequest.RESOURCE_AUDIO_CAPTURE))
        client.onPermissionRequest(microphone)
        shadowOf(Looper.getMainLooper()).idle()
        // A microphone-only request is denied outright, with no permission prompt checked.
        assertTrue(microphone.denied)

        // With the camera allowed, a request for the microphone and the camera together is granted
        // the camera and not denied for its first resource.
        shadowOf(screen.application).grantPermissions(Manifest.permission.CAMERA)
        val both = PageRequest(arrayOf(PermissionRequest.RESOURCE_AUDIO_CAPTURE, PermissionRequest.RESOURCE_VIDEO_CAPTURE))
        client.onPermissionRequest(both)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(both.denied)
        assertEquals(listOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE), both.granted)
    }
}
