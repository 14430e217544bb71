/*
 * Creates MFFcmMessagingService with Robolectric.setupService and runs it against a
 * ClubStubServer. The first test registers a token, which brings an installation id and one push
 * registration. After the stored id is cleared, a second token still leaves a single registration
 * that now carries the new token. A data message then posts a notification that opens its link.
 * The second test stores SNS settings that point at the server's port and checks that a new token
 * becomes an SNS endpoint whose ARN the session keeps.
 */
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

/** A new FCM token is registered with the stand-in's push proxy and as an SNS endpoint; a message shows a notification opening its link. */
@RunWith(RobolectricTestRunner::class)
class MFFcmMessagingServiceTest {
    private val server = ClubStubServer()

    @After
    fun stop() {
        // Drains the main looper so that callbacks still pending from the service run before the
        // server stops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        server.stop()
    }

    /**
     * Reads the installation id straight from the preferences; it is null until one is stored.
     */
    private fun installationId() = AppSession.getInstance().getPreferences().getString("SHARED_PREFERENCE_APP_INSTALLATION_ID", null)

    @Test
    fun aNewTokenIsRegisteredAndAMessageOpensItsLink() {
        useStandIn(server)
        val service = Robolectric.setupService(MFFcmMessagingService::class.java)
        service.onNewToken("token-1")
        // optJSONArray gives null until the first registration, so the check holds only once the
        // array has exactly one entry.
        until { installationId() != null && server.state().seed.optJSONArray("pushRegistrations")?.length() == 1 }
        // A new token of the same device keeps its installation, with the new token.
        AppSession.getInstance().getEditor().remove("SHARED_PREFERENCE_APP_INSTALLATION_ID").commit()
        service.onNewToken("token-2")
        // A new installation id has to be stored again after the clear.
        until { installationId() != null }
        val registrations = server.state().seed.getJSONArray("pushRegistrations")
        assertEquals(1, registrations.length())
        assertEquals("token-2", registrations.getJSONObject(0).getString("devtoken"))
        // The registration's numeric installation id is compared as text, because the preferences
        // hold it as a String.
        assertEquals("${registrations.getJSONObject(0).getInt("appInstallationId")}", installationId())

        service.onMessageReceived(RemoteMessage.Builder("club@fcm").addData("title", "Pool closed")
            .addData("body", "The pool is closed today.").addData("link", "https://club.example.org/news/7").build())
        // single fails unless exactly one notification was posted.
        val shown = shadowOf(service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        assertEquals("Pool closed", shadowOf(shown).contentTitle)
        // The notification goes on the "NEWS" channel, and its tap intent is an ACTION_VIEW for
        // the message's link.
        assertEquals("NEWS", shown.channelId)
        val tap = shadowOf(shown.contentIntent).savedIntent
        assertEquals(Intent.ACTION_VIEW, tap.action)
        assertEquals("https://club.example.org/news/7", tap.dataString)
    }

    @Test
    fun aNewTokenBecomesAnSnsEndpoint() {
        useStandIn(server)
        // The app config's SNS application and region, the AWS keys, the stand-in as SNS, and an installation.
        AppSession.getInstance().getEditor().putString("SHARED_PREFERENCE_APPLICATION_ARN", "arn:aws:sns:eu-west-1:1:app/GCM/club")
            .putString("SHARED_PREFERENCE_APP_EVENT_STREAM_REGION", "eu-west-1").putString("SHARED_PREFERENCE_AWS_ACCESS_KEY", "key")
            .putString("SHARED_PREFERENCE_AWS_SECRET_KEY", "secret").putString("SHARED_PREFERENCE_SNS_ENDPOINT", "http://127.0.0.1:${server.port()}")
            .putString("SHARED_PREFERENCE_APP_INSTALLATION_ID", "1").commit()
        Robolectric.setupService(MFFcmMessagingService::class.java).onNewToken("token-7")
        // The session's pushEndpointArn stays null until the endpoint has been created and stored.
        until { AppSession.getInstance().pushEndpointArn != null }
        val endpoint = server.state().seed.getJSONArray("snsEndpoints").getJSONObject(0)
        assertEquals("token-7", endpoint.getString("token"))
        assertEquals(endpoint.getString("endpointArn"), AppSession.getInstance().pushEndpointArn)
        // The same ARN is also stored under the service's endpoint key.
        assertEquals(endpoint.getString("endpointArn"), AppSession.getInstance().getPreferences().getString(MFFcmMessagingService.getEndpointKey(), null))
    }
}
