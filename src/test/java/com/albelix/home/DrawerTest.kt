/*
 * Robolectric tests for three pieces. The first is MainActivity's navigation drawer: whether
 * developer settings are visible per a stored flag, the language page URL and the staff-login
 * item. The second is TrainerLoginActivity's login flow. The third is how AppConfigRequest renews
 * the identity token before a call, using hand-built unsigned JWTs with chosen expiry times. Each
 * test calls useStandIn itself. The request test sees results and failures only through the
 * RequestContext callbacks, so it polls with until on the lists those callbacks fill.
 */
package com.albelix.home

import android.content.Context
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.club.AppConfigRequest
import app.club.AppSession
import app.network.ApiException
import app.network.BaseRequest
import app.network.RequestContext
import clubstub.ClubStubServer
import com.albelix.module.LoginSettings
import com.albelix.odysseyhealthclubs.R
import com.albelix.trainer.TrainerLoginActivity
import com.google.android.material.navigation.NavigationView
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import run.until
import run.useStandIn
import web.WebFragment
import java.util.Base64

/** The home drawer's items, the staff login behind one of them, and the bearer token of the app's REST calls. */
@RunWith(RobolectricTestRunner::class)
class DrawerTest {
    /**
     * Each test builds its own server; the request test also stops it partway through to make
     * renewal fail.
     */
    private val server = ClubStubServer()

    @After
    fun stop() {
        // Lets the last posted callbacks run before the server stops.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        server.stop()
    }

    /**
     * Writes the developer flag as an int into MYFITAPP_PREFS with commit(), which is synchronous,
     * so the next activity built reads the new value.
     */
    private fun developerSettings(context: Context, on: Int) =
        context.getSharedPreferences("MYFITAPP_PREFS", Context.MODE_PRIVATE).edit().putInt("settings_developer", on).commit()

    @Test
    fun theDrawerShowsTheDeveloperSettingsOnlyOnceTurnedOnAndItsItemsOpenTheirScreens() {
        useStandIn(server)
        // The switcher URL is stored in the session's preferences, where the language item reads
        // it.
        AppSession.getInstance().getEditor().putString("MFLanguageSwitcherUrl", "https://club.example.org/app/language?c=1").commit()
        // 0 turns the flag off, so the first MainActivity hides the developer item.
        developerSettings(ApplicationProvider.getApplicationContext(), 0)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val menu = main.findViewById<NavigationView>(R.id.nav_view).menu
        assertFalse(menu.findItem(R.id.developer_settings).isVisible)

        // Language: the stored switcher page with the app's language.
        menu.performIdentifierAction(R.id.language, 0)
        // The drawer action replaces the fragment; idling the looper lets that transaction commit
        // before the container is read.
        shadowOf(Looper.getMainLooper()).idle()
        // The cast throws if the container holds anything other than a WebFragment.
        val page = main.supportFragmentManager.findFragmentById(R.id.fragment_container) as WebFragment
        // The stored URL already has a query, so the language is appended after an ampersand.
        assertEquals("https://club.example.org/app/language?c=1&language=" + AppSession.getInstance().language,
            shadowOf(page.webView).lastLoadedUrl)
        // Staff login opens its screen and becomes the checked item.
        menu.performIdentifierAction(R.id.staff_login, 0)
        assertEquals(TrainerLoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // Only one drawer item is checked at a time, so staff login replaces language.
        assertTrue(menu.findItem(R.id.staff_login).isChecked)
        assertFalse(menu.findItem(R.id.language).isChecked)

        // Turns the flag on through the running activity's context; the check is made on a newly
        // built MainActivity.
        developerSettings(main, 1)
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(again.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.developer_settings).isVisible)
    }

    @Test
    fun theStaffLoginWaitsForItsSettingsRefusesAWrongPasswordAndLogsTheTrainerIn() {
        useStandIn(server)
        // The controller is kept so the screen can be read through get().
        val controller = Robolectric.buildActivity(TrainerLoginActivity::class.java).setup()
        val staff = controller.get()
        // Typing is only possible once the staff settings have loaded, which also enables the
        // username field.
        until { staff.configLoaded == true && staff.usernameView.isEnabled }
        fun logIn(username: String, password: String) {
            staff.usernameView.setText(username)
            staff.passwordView.setText(password)
            staff.loginButton.performClick()
        }
        // Null while no dialog is showing, so until keeps polling.
        fun message() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message)?.text?.toString()

        // With an empty password nothing is sent and no username is stored, which is checked right
        // away without waiting.
        logIn("coach.lee", "")
        assertNull(staff.staffUsername)
        logIn("coach.lee", "wrong")
        until { message() == "The user name or the password is wrong." }
        // button1 is the dialog's positive button; pressing it closes the error before the next
        // attempt.
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(android.R.id.button1).performClick()

        logIn("coach.lee", "whistle9")
        until { message() == staff.getString(R.string.mf_trainer_login_success_description) }
        val trainer = staff.getSharedPreferences("trainer", Context.MODE_PRIVATE)
        // The logged-in trainer is stored as JSON under "data" in the "trainer" preferences.
        assertEquals("Lee Carter", JSONObject(trainer.getString("data", null)!!).getString("name"))
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(android.R.id.button1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(staff.isFinishing)
        // The success dialog's OK finishes the screen with RESULT_OK.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(staff).resultCode)
    }

    /**
     * Builds an unsigned JWT whose payload has exp and an iat one hour earlier; for exp = 5000 the
     * payload is iat 1400 and exp 5000, and the signature is empty.
     */
    private fun token(exp: Long): String {
        val encoder = Base64.getUrlEncoder().withoutPadding()
        return encoder.encodeToString("{\"alg\":\"none\"}".toByteArray()) + "." +
            encoder.encodeToString("{\"iat\":${exp - 3600},\"exp\":$exp}".toByteArray()) + "."
    }

    /** A token that lapses within the minute is renewed first, at most twice per call; a failed renewal reaches the caller. */
    @Test
    fun aLapsingTokenIsRenewedBeforeTheCallAtMostTwiceAndAFailedRenewalReachesTheCaller() {
        useStandIn(server)
        // results collects what onPaymentUpdate delivers and errors collects the onTokenFailure
        // exceptions; each wait below counts entries in one of them.
        val results = mutableListOf<Any?>()
        val errors = mutableListOf<ApiException>()
        val context = object : RequestContext {
            override fun onPaymentUpdate(request: BaseRequest?, result: Any?) { results += result }
            override fun onTokenFailure(request: BaseRequest?, error: ApiException?) { errors += error!! }
        }
        // Stores an identity token that lapses in 60 s or in an hour, then executes a settings
        // request with retryCount preset, so the renewal limit can be reached directly.
        fun settings(lapsing: Boolean, retries: Int = 0): AppConfigRequest {
            val now = System.currentTimeMillis() / 1000
            AppSession.getInstance().setIdentityToken(token(if (lapsing) now + 60 else now + 3600))
            return AppConfigRequest(context, 5, 0.toByte()).apply { retryCount = retries; execute() }
        }

        // A token an hour away from expiry is used as it is, so the retry count stays 0.
        val fresh = settings(lapsing = false)
        until { results.size == 1 }
        assertEquals(0, fresh.retryCount)
        // A token 60 s from expiry counts as lapsing, so it is renewed once before the call and
        // the call still returns LoginSettings.
        val renewed = settings(lapsing = true)
        until { results.size == 2 }
        assertTrue(results[1] is LoginSettings)
        assertEquals(1, renewed.retryCount)
        // The request's header carries the renewed session token, not the lapsing one.
        assertEquals("Bearer " + AppSession.getInstance().token, renewed.headers["Authorization"])
        // The second dot-separated part is the payload; its exp must lie beyond the 60 s margin.
        val claims = JSONObject(String(Base64.getUrlDecoder().decode(AppSession.getInstance().token.split(".")[1])))
        assertTrue(claims.getLong("exp") > System.currentTimeMillis() / 1000 + 60)

        // With two retries already counted, one more renewal is refused and the caller gets error
        // 1012 instead of a result.
        settings(lapsing = true, retries = 2)
        until { errors.size == 1 }
        assertEquals(1012, errors[0].code)
        assertEquals("Token Retry Count Exceeded", errors[0].errorDescriptionClient)

        // With the server stopped, the renewal cannot reach the network.
        server.stop()
        val unrenewed = settings(lapsing = true)
        until { errors.size == 2 }
        // A further second of idling proves no second failure or late result follows the first.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertEquals(2, errors.size)
        assertEquals(ApiException.MF_REQUEST_NETWORK_NOT_REACHABLE, errors[1].code)
        // Since the renewal failed, no Authorization header was ever set on this request.
        assertNull(unrenewed.headers["Authorization"])
        assertEquals(2, results.size)
    }
}
