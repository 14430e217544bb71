package com.albelix.splash

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.club.AppSession
import clubstub.ClubStubServer
import com.albelix.home.MainActivity
import java.time.Duration
import java.util.Base64
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The splash's startup checks, run by SplashActivity as the app starts it, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private val server = ClubStubServer()
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun start() {
        // A session left by an earlier test's app would skip the first checks.
        AppSession::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val port = server.start(0)
        app.getSharedPreferences("com.myfitapp.config", 0).edit()
            .putString("SHARED_PREFERENCE_BASE_URL", "http://127.0.0.1:$port").commit()
    }

    @After
    fun stop() = server.stop()

    private fun launch(): SplashActivity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    private fun steps(splash: SplashActivity) = (0 until splash.tasksExecuted.length()).map { splash.tasksExecuted.getString(it) }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun texts(view: View) = views(view).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }

    private fun clickRetry(splash: SplashActivity) =
        views(splash.flashMessage).first { it is TextView && it.text.toString() == "Retry" }.performClick()

    private fun token(iat: Long, exp: Long): String {
        val encoder = Base64.getUrlEncoder().withoutPadding()
        return encoder.encodeToString("{\"alg\":\"none\"}".toByteArray()) + "." +
            encoder.encodeToString("{\"iat\":$iat,\"exp\":$exp}".toByteArray()) + "."
    }

    /**
     * One test, since App (and the singletons it sets up) starts once per test: each part launches
     * a new splash in the same app, as a restart of the app's launcher screen would.
     */
    @Test
    fun checksRunInOrderToTheLicenceRefusalRenewTokensInTimeStopAfter15PassesAndRetryAfterAnError() {
        // The checks in order, each after the answer to the one before, up to the licence refusal.
        val splash = launch()
        until { texts(splash.flashMessage).contains("Not available") }
        assertEquals(listOf("anonymousAuthentication", "appConfigCalled", "appInstallationCalled", "createAnonymousUserCalled"), steps(splash))
        assertTrue(texts(splash.flashMessage).contains("Your membership does not include \"app.open\"."))

        // Pass 15 still checks; pass 16 closes the splash, which opens the home screen a second later.
        splash.retryCount = 14
        splash.runStartupChecks()
        assertTrue("retryCountExceeded" !in steps(splash))
        splash.runStartupChecks()
        assertEquals("retryCountExceeded", steps(splash).last())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        // A token living over 2 minutes is renewed within its last minute; a shorter one lasts to exp.
        val now = System.currentTimeMillis() / 1000
        AppSession.getInstance().setIdentityToken(token(now - 3000, now + 30))
        val longLived = launch()
        until { steps(longLived).isNotEmpty() }
        assertEquals("anonymousAuthentication", steps(longLived)[0])
        // Each splash's checks end before the next token is set: a late answer would overwrite it.
        until { texts(longLived.flashMessage).contains("Not available") }
        AppSession.getInstance().setIdentityToken(token(now - 60, now + 30))
        val shortLived = launch()
        until { steps(shortLived).isNotEmpty() }
        assertEquals("appConfigCalled", steps(shortLived)[0])
        until { texts(shortLived.flashMessage).contains("Not available") }

        // With the server gone the failed check shows its error, and Retry runs the checks again.
        server.stop()
        AppSession.getInstance().setIdentityToken(null)
        val failed = launch()
        until { texts(failed.flashMessage).contains("Retry") }
        assertEquals(listOf("anonymousAuthentication"), steps(failed))
        clickRetry(failed)
        until { steps(failed).size == 2 }
        assertEquals(listOf("anonymousAuthentication", "anonymousAuthentication"), steps(failed))
    }
}
