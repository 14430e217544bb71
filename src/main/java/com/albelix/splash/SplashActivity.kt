/*
 * Runs the app's startup sequence behind a splash screen and then hands off to navigation.
 * onCreate builds the view, logs a start event and begins a data migration. runStartupChecks is
 * called repeatedly. Each pass walks an ordered list of prerequisites (token, app config,
 * installation, user, licence, clubs, profile sync and more), starts the first unmet one with a
 * callback object holding `this`, and returns. The retryCount counter, the flag fields and the
 * tasksExecuted log carry progress between passes. finishSplash closes the run by sending that log
 * in an analytics event and scheduling navigation one second later.
 */
package com.albelix.splash

import android.os.Bundle
import android.os.Handler
import android.widget.LinearLayout
import androidx.activity.compose.b_2
import androidx.compose.runtime.q2_2
import app.club.AppConfigRequest
import app.club.AppSession
import app.club.ClubService
import com.albelix.appUser.repository.ExternalUserRepository
import com.albelix.myfitapplib.App
import com.albelix.myfitapplib.Preferences
import com.albelix.odysseyhealthclubs.R
import com.albelix.utils.ActionDispatcher
import com.albelix.utils.AnalyticsEvent
import com.albelix.utils.AnonymousAuthRequest
import com.albelix.utils.BaseActivity
import com.albelix.utils.FlashMessage
import com.albelix.utils.MfEndpointRequest
import com.albelix.utils.PushSettings
import com.albelix.utils.RealmToRoomMigrator
import conversation.CreateConversationRequest
import app.refs.ProfileHolderRef
import profile.MemberProfile
import auth.ProviderLoginRequest
import app.splash.AnonymousLoginCallbacks
import app.splash.CrashSyncTask
import app.splash.SplashCallbacks
import app.splash.SplashNavigationTask
import app.splash.SplashSyncCallbacks
import app.sync.SyncManager
import users.UserRepository
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class SplashActivity : BaseActivity() {

    /**
     * Counts calls to runStartupChecks, not failures, so the call that takes it to 16 ends the
     * splash whatever step it reached.
     */
    var retryCount: Int = 0
    val maxRetries: Int = 15
    /**
     * Limits the pending-identity branch to three passes, after which the checks move on even if
     * pending users remain.
     */
    @JvmField var pendingIdentityAttempts: Int = 0
    val maxPendingIdentityAttempts: Int = 3
    /**
     * An append-only log of step names. It is both the analytics payload and, through
     * hasExecutedTask, the guard that lets "clubsUpdated" and "syncProfileOnAppOpen" run once per
     * activity. Other names are appended on every pass that reaches them, so duplicates are
     * expected.
     */
    val tasksExecuted: JSONArray = JSONArray()
    /**
     * While either flag is false, its branch in runStartupChecks stays eligible on every pass.
     */
    @JvmField var licenceChecked: Boolean = false
    @JvmField var userClubsFetched: Boolean = false
    /**
     * Written only on the UI thread by the background check in runStartupChecks;
     * hasExternalUsersResult means something only once externalUsersChecked is true.
     */
    @JvmField var externalUsersChecked: Boolean = false
    @JvmField var hasExternalUsersResult: Boolean = false


    /**
     * Assigned in onCreate after setContentView; reading them earlier, or on the skip-splash path,
     * throws UninitializedPropertyAccessException.
     */
    lateinit var flashMessage: FlashMessage
    lateinit var viewContainer: LinearLayout


    /**
     * Names the startup stages, though runStartupChecks tracks its own progress with the strings
     * in tasksExecuted.
     */
    enum class SplashStep {
        LOAD_DEEP_LINK,
        LOAD_MODULE_INFO,
        LOAD_APP_CONFIG,
        CREATE_OR_UPDATE_APP_INSTALLATION,
        ADD_OR_UPDATE_USER,
        LOAD_PROFILE,
        SYNC_PROFILE,
        NONE
    }

    companion object {
        const val ZERO_VALUE = 0

        @JvmStatic
        fun formatErrorCode(prefix: String, eventType: Int?, sourceId: String?): String {
            val buffer = StringBuilder()
            buffer.append("[").append(prefix)
            if (eventType != null) {
                buffer.append("_").append(eventType)
            }
            if (sourceId != null && !sourceId.equals("requestid")) {
                buffer.append("_").append(sourceId)
            }
            buffer.append("]")
            return buffer.toString()
        }

        @JvmStatic
        fun showError(activity: SplashActivity, title: String, subtitle: String) {
            val flashMessage = activity.flashMessage
            flashMessage.setTitleText(title)
            flashMessage.setSubTitleText(subtitle)

            flashMessage.setReTryButtonText(activity.getString(R.string.re_try))
            flashMessage.setOnButtonClickListener(SplashSyncCallbacks(activity, 1))
            flashMessage.show()
        }
    }

    /**
     * A linear scan of the log; an entry that cannot be read as a string is logged and skipped,
     * and an empty log gives false.
     */
    fun hasExecutedTask(name: String): Boolean {
        for (i in 0 until tasksExecuted.length()) {
            try {
                if (tasksExecuted.getString(i).equals(name)) return true
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return false
    }

    fun runStartupChecks() {
        // Cleared on every entry and set again only just before the licence dispatch below, so it
        // is true only while that check is outstanding.
        AppSession.getInstance().isLicenceCheckInProgress = false
        retryCount++
        if (retryCount > maxRetries) {
            tasksExecuted.put("retryCountExceeded")
            finishSplash()
            return
        }
        showProgress()
        val accessToken = AppSession.getInstance().accessToken
        var hasValidToken = false
        if (accessToken != null) {
            try {
                // exp and iat are seconds, turned into milliseconds. With iat=1000 and exp=4600
                // the span is 3,600,000 ms, so the token is valid while now < 4,540,000. With
                // exp=1100 the span is 100,000 ms and it is valid until exp itself. A missing exp
                // becomes -1000, which makes it invalid. A missing iat counts as 0, which makes
                // the span long.
                val parts = PushSettings.decodeJwtPayload(accessToken)
                if (parts != null) {
                    val decoded = JSONObject(parts)
                    val exp = decoded.optLong("exp", -1L) * 1000
                    val now = System.currentTimeMillis()
                    if (exp != Long.MIN_VALUE) {
                        val iat = decoded.optLong("iat", 0L) * 1000
                        // Long-lived tokens are renewed a minute before they expire
                        hasValidToken = if (exp - iat > 120000) now < exp - 60000 else now < exp
                    }
                }
            } catch (e: Exception) {
                // Any decoding or parsing failure leaves hasValidToken false, so this pass falls
                // to anonymous authentication.
                e.message
            }
        }
        // Without a valid token no later step runs; authentication is the only work of this pass.
        if (!hasValidToken) {
            tasksExecuted.put("anonymousAuthentication")
            AnonymousAuthRequest(SplashCallbacks(this, 0)).execute()
            return
        }
        val appSession = AppSession.getInstance()
        // Once the token is valid, the first pass always requests app config, and so does every
        // pass while the session is anonymous.
        if (appSession.isAnonymous || retryCount == 1) {
            tasksExecuted.put("appConfigCalled")
            AppConfigRequest(SplashSyncCallbacks(this, 0), 0, 0b0).execute()
            return
        }
        if (AppSession.getInstallationId() == null) {
            tasksExecuted.put("appInstallationCalled")
            val req = MfEndpointRequest(
                AnonymousLoginCallbacks(this, 0),
                7,
                false
            )
            req.httpMethod = "POST"
            req.code = "MFA1002"
            req.send()
            return
        }
        val mfUser = UserRepository.getMFUserForCurrentAccount()
        if (mfUser == null) {
            tasksExecuted.put("createAnonymousUserCalled")
            MfEndpointRequest(AnonymousLoginCallbacks(this, 3), 3).send()
            return
        }
        // Gated by the "EnableLicenceCheckOnAppStart" key, default false; while licenceChecked is
        // false, every pass that gets here dispatches the check again.
        if (q2_2.A("EnableLicenceCheckOnAppStart", false)) {
            if (!licenceChecked) {
                appSession.isLicenceCheckInProgress = true
                ActionDispatcher.getInstance()
                    .start(this, "app.open", AppSession.getInstallationId(), null, SplashCallbacks(this, 3))
                return
            }
        }
        val clubId = appSession.clubId
        // Fetched only when no club is selected (clubId 0) and the key "enableFetchUserClubs" is
        // true.
        if (q2_2.A("enableFetchUserClubs", false) && !userClubsFetched && clubId == 0) {
            MfEndpointRequest(SplashCallbacks(this, 1), 12).send()
            return
        }
        // Having no external users writes "migrateLogoutIssue" = true to the session preferences
        // before the profile-sync check below, which tests a key of the same name.
        if (UserRepository.getAllExternalUsers().size == 0) {
            val editor = appSession.preferencesEditor()
            editor.putBoolean("migrateLogoutIssue", true)
            editor.apply()
        }
        // With no member profile there is no member to sync, so the checks go on.
        val memberProfile = appSession.memberProfile
        if (!q2_2.A("migrateLogoutIssue", false) && memberProfile != null) {
            val memberId = memberProfile.memberId
            SyncManager(memberId, 1, AnonymousLoginCallbacks(this, 2)).send()
            return
        }
        // The steps below need both a completed sync and a selected club; without them the pass
        // ends at the "clubSearch" finish.
        if (appSession.lastSyncAt != 0.toLong() && clubId != 0) {
            val currentClub = appSession.currentClub
            if (currentClub != null) {
                val accountId = currentClub.accountId
                // A null or empty accountId on the current club triggers a config request for that
                // club id.
                if (accountId == null || accountId.length <= 0) {
                    tasksExecuted.put("getAccountIdCalled")
                    AppConfigRequest(SplashCallbacks(this, 4), currentClub.id).execute()
                    return
                }
            }
            if (currentClub != null) {
                val memberId2 = mfUser.memberId
                // Created at most once per member id, as tracked by
                // AppSession.isConversationCreated.
                if (!memberId2.isNullOrEmpty() && !AppSession.isConversationCreated(memberId2)) {
                    tasksExecuted.put("createConversationsCalled")
                    CreateConversationRequest(
                        currentClub.accountId,
                        memberId2,
                        SplashSyncCallbacks(this, 3)
                    ).send()
                    return
                }
            }
            // A missing or malformed value makes the JSONObject constructor throw, and the catch
            // turns that into null, the same as having no pending users.
            val pendingUsers = try {
                JSONObject(
                    appSession.preferences.getString(
                        "sl_external_user_login_pending_users",
                        null
                    ).orEmpty()
                )
            } catch (e: Throwable) {
                null
            }
            if (pendingUsers != null && pendingUsers.length() > 0) {
                if (pendingIdentityAttempts < maxPendingIdentityAttempts) {
                    // The identity comes from the first element of appSession.pendingIdentities,
                    // not from the JSON just parsed, and the cast needs it to be a String.
                    val str = appSession.pendingIdentities[0] as String
                    tasksExecuted.put("createPendingIdentity")
                    pendingIdentityAttempts++
                    val providerUser: MemberProfile? = UserRepository.getUserByProviderId(str)
                    // With no local profile for that provider id, this re-enters at once; the
                    // counter was already incremented, so the recursion stops after three
                    // attempts.
                    if (providerUser != null) {
                        val holder =
                            ProfileHolderRef(19, this, str, false)
                        val anoRequest =
                            SyncManager(providerUser.getToken(), holder)
                        val mfUser2 = UserRepository.getMFUserForCurrentAccount()
                        if (mfUser2 != null) {
                            anoRequest.addParam("id", mfUser2.memberId)
                        }
                        // A JSON error here is swallowed, and the request goes out without that
                        // parameter.
                        try {
                            val identity = JSONObject()
                            identity.put("id", providerUser.getMemberId())
                            if (str != null) {
                                identity.put("providerId", providerUser.getProviderId())
                            }
                            identity.put("type", 1)
                            anoRequest.addParam("externalIdentity", identity)
                        } catch (e2: JSONException) {
                        }
                        try {
                            val profileObj = JSONObject()
                            profileObj.put("username", providerUser.getUserName())
                            anoRequest.addParam("profile", profileObj)
                        } catch (e3: JSONException) {
                        }
                        anoRequest.send()
                    } else {
                        runStartupChecks()
                    }
                    return
                }
            }
            // Runs once per activity and sends the ids of all locally stored clubs; an empty store
            // sends an empty array.
            if (!hasExecutedTask("clubsUpdated")) {
                tasksExecuted.put("clubsUpdated")
                val allClubs = ClubService.getAll()
                val idsArr = JSONArray()
                if (allClubs.size > 0) {
                    for (i in 0 until allClubs.size) {
                        idsArr.put(allClubs[i].id)
                    }
                }
                AppConfigRequest(SplashCallbacks(this, 2), 17, '\u0000').apply {
                    this.method = 1
                    this.code = "MFA1009"
                    this.url = Preferences.getBaseUrl(App.instance) + "/proxy/clubPub/details"
                    addParam("clubIds", idsArr)
                    execute()
                }
                return
            }
            // The lookup runs on a new thread because get() blocks. The result and flag are set on
            // the UI thread before re-entering, so the next pass goes past this branch.
            if (!externalUsersChecked) {
                Thread {
                    var result: Boolean = false
                    try {
                        val repo = ExternalUserRepository.getInstance()
                        // This blocks a background thread for up to 10 s. A timeout or any failure
                        // counts as having no external users.
                        result = repo.hasAnyExternalUsersForCurrentAccountAsync()
                            .get(10000L, TimeUnit.MILLISECONDS) as Boolean
                    } catch (e4: Exception) {
                    }
                    runOnUiThread {
                        hasExternalUsersResult = result
                        externalUsersChecked = true
                        runStartupChecks()
                    }
                }.start()
                return
            }
            val hasExternalUsers: Boolean = hasExternalUsersResult
            // renewalDuration is in hours. With 24 and a last sync 100,000 s ago, 100,000 > 86,400
            // and a sync is due. A duration of 0 disables it. A missing last-sync time counts as
            // 0, so any non-zero duration makes a sync due.
            if (hasExternalUsers && !hasExecutedTask("syncProfileOnAppOpen")) {
                val currentTimeSeconds = System.currentTimeMillis() / 1000
                val lastSyncAt = appSession.preferences.getLong("SHARED_PREFERENCE_LAST_SYNC_PROFILE_AT", 0L)
                val renewalDuration = appSession.preferences.getInt("SHARED_PREFERENCE_SYNC_PROFILE_DURATION", 0)
                if (renewalDuration != 0 && (currentTimeSeconds - lastSyncAt) > renewalDuration * 3600) {
                    tasksExecuted.put("syncProfileOnAppOpen")
                    val firstExtuser = UserRepository.getFirstExternalUserForCurrentAccount()
                    // Providers of type "bl" or "ES", in any case, and a missing external user
                    // skip the login and finish straight away.
                    if (firstExtuser != null &&
                        !firstExtuser.providerType.equals("bl", ignoreCase = true) &&
                        !firstExtuser.providerType.equals("ES", ignoreCase = true)
                    ) {
                        val pid = firstExtuser.providerId
                        val cid = appSession.clubId
                        val holder =
                            ProfileHolderRef(20, this, firstExtuser, false)
                        // Logs in again with the stored username and password of the first
                        // external user.
                        ProviderLoginRequest(pid, cid, holder).apply {
                            addParam("username", firstExtuser.userName)
                            addParam("password", firstExtuser.password)
                            addParam("providerId", firstExtuser.providerId)
                            addParam("clubId", appSession.clubId.toString())
                            send()
                        }
                    } else {
                        hideProgress()
                        tasksExecuted.put("completed")
                        finishSplash()
                    }
                    return
                }
            }
            // Every check is satisfied, so the splash finishes with "completed" logged.
            hideProgress()
            tasksExecuted.put("completed")
            finishSplash()
            return
        }
        // No sync yet or no club selected: the splash ends with "clubSearch" as the last logged
        // task.
        tasksExecuted.put("clubSearch")
        finishSplash()
    }

    fun finishSplash() {
        // Sends the close event with the full task log, then posts SplashNavigationTask mode 0
        // after 1000 ms.
        val eventBuilder = eventBuilder()

        q2_2.u(AnalyticsEvent.SPLASH_SCREEN_CLOSED, eventBuilder, "eventType", "sourceId", null)

        eventBuilder.setArray("tasksExecuted", tasksExecuted)

        eventBuilder.prepare()
        eventBuilder.send()

        // The no-argument Handler binds to the calling thread's Looper, so this must run on a
        // thread that has one, such as the UI thread.
        Handler().postDelayed(SplashNavigationTask(this, 0), 1000)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On the skip path the layout is never inflated, so flashMessage and viewContainer stay
        // uninitialised and showError must not be used.
        if (PushSettings.shouldSkipSplash(this)) {
            runOnUiThread(SplashNavigationTask(this, 1))
            return
        }

        // Runs CrashSyncTask on its own thread, alongside the rest of onCreate.
        Thread(CrashSyncTask(this, 0)).start()
        setContentView(R.layout.splash_screen)

        this.flashMessage = findViewById(R.id.flash_message)
        this.viewContainer = findViewById(R.id.view_container)

        val eventBuilder = eventBuilder()
        // Logs the start event with sourceId explicitly null.
        eventBuilder.set(AnalyticsEvent.SPLASH_SCREE_STARTED.value, "eventType")
        eventBuilder.set(null, "sourceId")

        eventBuilder.prepare()
        eventBuilder.send()

        showProgress()

        RealmToRoomMigrator.migrate(this, b_2(this, 28))

        enableEdgeToEdge(viewContainer)
    }
}
