/*
 * Tests QRCodeScannActivity built from module 1014. CameraStandIn.pointAt shows the barcode view a
 * text over a given number of frames. The tests check what the screen does with that text: the
 * link it opens, the scan type it saves, the vibration, and what happens when camera permission is
 * denied. open keeps the controller so stop can end the activity, then stop halts the server and
 * clears the two scan preference keys.
 */
package com.albelix.qrcodescanner

import android.Manifest
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.club.AppSession
import app.host.ParcelHelper
import camerastub.CameraStandIn
import clubstub.ClubStubServer
import com.albelix.module.Module
import com.albelix.odysseyhealthclubs.R
import com.albelix.utils.FlashMessage
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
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

/** The code scanner (module 1014) with the camera stand-in in front of a code. */
@RunWith(RobolectricTestRunner::class)
class QRCodeScannActivityTest {
    private val server = ClubStubServer()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private var opened: ActivityController<QRCodeScannActivity>? = null

    @Before
    fun start() {
        useStandIn(server)
    }

    @After
    fun stop() {
        opened?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        server.stop()
        // Clears the two scan preference keys, so a value saved in one test does not reach the
        // next.
        AppSession.getInstance().getEditor().remove("LICENCE_CHECK_SCAN_OPEN_KEY").remove("SHARED_PREFERENCE_SCAN_TYPE").commit()
    }

    private fun open(): QRCodeScannActivity {
        val module = Module.getModule(JSONObject(server.state().modules.getValue(1014).toString()))
        val intent = Intent(app, QRCodeScannActivity::class.java).putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(module))
        return Robolectric.buildActivity(QRCodeScannActivity::class.java, intent).setup().also { opened = it }.get()
    }

    /** The next link the screen opened (the permission dialogs it asks for are left out). */
    private fun nextLink(): Intent? = generateSequence { shadowOf(app).nextStartedActivity }
        .firstOrNull { it.action == Intent.ACTION_VIEW }

    @Test
    fun aScannedCodeOpensItsLink() {
        // Permission is granted before the screen is built.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val activity = open()
        CameraStandIn.pointAt(activity.decoratedBarcodeView.barcodeView, "https://club.example.org/checkin/42", 6)
        var link: Intent? = null
        // Keeps the first link found across retries, because nextLink removes intents from the
        // queue.
        until { link = link ?: nextLink(); link != null }
        assertEquals(Uri.parse("https://club.example.org/checkin/42"), link!!.data)
        assertEquals("QR", AppSession.getInstance().getPreferences().getString("SHARED_PREFERENCE_SCAN_TYPE", null))
        // A taken scan vibrates for 400 ms.
        assertEquals(400L, shadowOf(app.getSystemService(android.os.Vibrator::class.java)).milliseconds)
    }

    @Test
    fun aCodeSeenForUnder200MsIsNotTakenAndAnUnopenableTextLetsScanningGoOn() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val activity = open()
        // As on a device, a link no app takes cannot be started.
        shadowOf(app).checkActivities(true)
        val view = activity.decoratedBarcodeView.barcodeView
        // Two frames, 100 ms apart: the code is in view for less than 200 ms.
        CameraStandIn.pointAt(view, "https://club.example.org/checkin/1", 2)
        // lastScan is set even for a code seen too briefly to be taken.
        until { activity.lastScan != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertTrue(!activity.scanInProgress)
        // Plain text, shown long enough to be taken, is saved as a QR scan but opens nothing.
        CameraStandIn.pointAt(view, "hello club", 6)
        until { AppSession.getInstance().getPreferences().getString("SHARED_PREFERENCE_SCAN_TYPE", null) == "QR" }
        // The text opened nothing, so the scan is over and the scanner takes the next code.
        assertTrue(!activity.scanInProgress)
    }

    @Test
    fun aDeniedCameraOffersTheAppSettings() {
        val activity = open()
        // Reports camera permission as denied, since -1 is PackageManager.PERMISSION_DENIED.
        activity.onRequestPermissionsResult(100, arrayOf(Manifest.permission.CAMERA), intArrayOf(-1))
        val message = activity.findViewById<FlashMessage>(R.id.flash_message)
        assertEquals(View.VISIBLE, message.visibility)
        message.findViewById<View>(R.id.flash_message_button).performClick()
        // first throws if no settings intent was started, and the intent's data is this package's
        // URI.
        val settings = generateSequence { shadowOf(app).nextStartedActivity }.first { it.action == "android.settings.APPLICATION_DETAILS_SETTINGS" }
        assertEquals(Uri.fromParts("package", app.packageName, null), settings.data)
    }
}
