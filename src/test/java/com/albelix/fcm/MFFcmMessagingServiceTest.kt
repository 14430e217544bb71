package com.albelix.fcm

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import app.club.AppSession
import clubstub.ClubStubServer
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import run.until
import run.useStandIn

/** A new FCM token is registered with the stand-in's push proxy; a message shows a notification opening its link. */
@RunWith(RobolectricTestRunner::class)
class MFFcmMessagingServiceTest {
    private val server = ClubStubServer()

    @After
    fun stop() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        server.stop()
    }

    private fun installationId() = AppSession.getInstance().getPreferences().getString("SHARED_PREFERENCE_APP_INSTALLATION_ID", null)

    @Test
    fun aNewTokenIsRegisteredAndAMessageOpensItsLink() {
        useStandIn(server)
        val service = Robolectric.setupService(MFFcmMessagingService::class.java)
        service.onNewToken("token-1")
        until { installationId() != null && server.state().seed.optJSONArray("pushRegistrations")?.length() == 1 }
        // A new token of the same device keeps its installation, with the new token.
        AppSession.getInstance().getEditor().remove("SHARED_PREFERENCE_APP_INSTALLATION_ID").commit()
        service.onNewToken("token-2")
        until { installationId() != null }
        val registrations = server.state().seed.getJSONArray("pushRegistrations")
        assertEquals(1, registrations.length())
        assertEquals("token-2", registrations.getJSONObject(0).getString("devtoken"))
        assertEquals("${registrations.getJSONObject(0).getInt("appInstallationId")}", installationId())

        service.onMessageReceived(RemoteMessage.Builder("club@fcm").addData("title", "Pool closed")
            .addData("body", "The pool is closed today.").addData("link", "https://club.example.org/news/7").build())
        val shown = shadowOf(service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        assertEquals("Pool closed", shadowOf(shown).contentTitle)
        assertEquals("NEWS", shown.channelId)
        val tap = shadowOf(shown.contentIntent).savedIntent
        assertEquals(Intent.ACTION_VIEW, tap.action)
        assertEquals("https://club.example.org/news/7", tap.dataString)
    }
}
