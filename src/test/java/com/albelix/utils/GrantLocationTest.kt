/*
 * Checks what the licence grant getLocation does after the QR scanner's scan.open check is
 * refused. With GPS on, the check is sent again with the device's latitude and longitude in its
 * data. With GPS off, a non-cancelable dialog leads to the location settings and the check is not
 * repeated. signIn points the app at a ClubStubServer, saves member u-5001, sets the scan-open
 * licence key and clears the ActionDispatcher singleton, so its action, data and retry count come
 * from a new instance. grantLocation opens the family-access scanner, feeds a simulated GPS fix,
 * waits for a PermissionGrant on the dispatcher and then hands it a refusal whose grant action is
 * getLocation.
 */
package com.albelix.utils

import android.Manifest
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import app.club.AppSession
import app.host.ParcelHelper
import clubstub.ClubStubServer
import com.albelix.module.Module
import com.albelix.qrcodescanner.QRCodeScannActivity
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
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import profile.MemberProfile
import run.until
import run.useStandIn
import users.UserRepository

/** The licence grant GET_LOCATION: the check is sent again with the device's position (q_2.requestCurrentLocation). */
@RunWith(RobolectricTestRunner::class)
class GrantLocationTest {
    private val server = ClubStubServer()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Kept so that stop can take the scanner through pause, stop and destroy; null if the test
     * failed before opening it.
     */
    private var opened: ActivityController<QRCodeScannActivity>? = null

    @Before
    fun signIn() {
        useStandIn(server)
        UserRepository.save(MemberProfile("mf-1", "u-5001").withAccountId(AppSession.getAccountId()).withProviderType("mf"))
        AppSession.getInstance().getEditor().putBoolean("LICENCE_CHECK_SCAN_OPEN_KEY", true).commit()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Cleared so that getInstance in grantLocation works on a dispatcher whose retryCount and
        // data belong to this test alone.
        ActionDispatcher.instance = null
    }

    @After
    fun stop() {
        // Destroying the scanner first, then draining a second of main-thread work, lets its
        // callbacks end before the server stops.
        opened?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        server.stop()
        AppSession.getInstance().getEditor().remove("LICENCE_CHECK_SCAN_OPEN_KEY").commit()
        UserRepository.removeUserByProvider("mf-1")
    }

    /** The family-access scanner's "scan.open" check (with its own data), refused by the stand-in; then the grant asks for the location. */
    private fun grantLocation(): ActionDispatcher {
        val module = Module.getModule(JSONObject(server.state().modules.getValue(1014).toString()))
        val intent = Intent(app, QRCodeScannActivity::class.java).putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(module))
            .putExtra("isFamilyAccess", true)
        opened = Robolectric.buildActivity(QRCodeScannActivity::class.java, intent).setup()
        // The scanner's own location updates take the device's position, then the grant asks for it.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location("gps").apply {
            // The time is set to now, so the fix counts as current and not stale.
            latitude = 52.52; longitude = 13.405; time = System.currentTimeMillis() })
        val dispatcher = ActionDispatcher.getInstance()
        // Waits until the scanner's own licence check has left a PermissionGrant as the
        // dispatcher's action.
        until { dispatcher.action is PermissionGrant }
        // A refusal whose grant action is getLocation, as onLicenceSuccess hands it on.
        dispatcher.handleGrantAction(PermissionGrant(JSONObject("""{"granted":false,"grantAction":{"action":"getLocation"}}""")), true)
        return dispatcher
    }

    @Test
    fun theCheckIsSentAgainWithTheDevicesLatitudeAndLongitude() {
        val dispatcher = grantLocation()
        // Worked number: a retryCount of 2 means the scanner's first check plus one repeat
        // carrying the location.
        until { dispatcher.retryCount == 2 }
        val data = dispatcher.data as JSONObject
        // A delta of 0.0 means the data must carry the simulated fix exactly.
        assertEquals(52.52, data.getDouble("latitude"), 0.0)
        assertEquals(13.405, data.getDouble("longitude"), 0.0)
    }

    @Test
    fun withGpsOffTheLocationServiceIsAskedForAndNothingIsSent() {
        // GPS is turned off before the scanner opens, so the grant cannot read a position.
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled("gps", false)
        val dispatcher = grantLocation()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertFalse(shadowOf(dialog).isCancelable)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Searches every started intent rather than only the latest one for the location settings
        // action.
        assertTrue(generateSequence { shadowOf(app).nextStartedActivity }.any { it.action == "android.settings.LOCATION_SOURCE_SETTINGS" })
        // retryCount stays at 1 and the data has no latitude, so the check was not sent a second
        // time.
        assertEquals(1, dispatcher.retryCount)
        assertFalse((dispatcher.data as JSONObject).has("latitude"))
    }
}
