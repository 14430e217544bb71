/*
 * Process-wide Android Application that sets up shared services before any screen runs and serves
 * as a global context holder. onCreate publishes the instance in the companion and installs the
 * crash handler. It then moves to an encrypted Realm, copies legacy club records into ClubService
 * once, builds the typeface cache and sends an app-start event. Last, it registers lifecycle and
 * connectivity listeners and creates two notification channels. Other code reaches it through
 * App.instance or getAppContext and uses loadTypeface and getHttpClient, which depend on state
 * prepared in onCreate or built on first call.
 */
package com.albelix.myfitapplib

import app.bridge.DispatchRunnable
import app.club.AppSession
import app.club.ClubService
import app.core.AwsSigningInterceptor
import app.dispatch2.DispatchAdapter
import app.tasks.IapSubscriptionService
import subscriptions.SubscriptionCallback
import model.Club
import clubdata.ClubInfo
import identity.AppSyncConfig

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Typeface
import android.os.Handler

import connectivity.ConnectivityReceiver

import com.amazonaws.auth.CognitoCachingCredentialsProvider
import com.amazonaws.logging.LogFactory
import com.chuckerteam.chucker.api.ChuckerCollector
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.chuckerteam.chucker.api.RetentionManager
import com.albelix.crashTracker.CrashDatabase
import com.albelix.mfClass.ReminderTask
import com.albelix.odysseyhealthclubs.R
import com.albelix.utils.AnalyticsEvent
import com.albelix.utils.CalendarItemStyle
import com.albelix.utils.EventBuilder
import com.albelix.utils.EventSourceType
import com.albelix.utils.PushSettings
import com.albelix.v2.sessions.repository.MultiHolder

import tracking.ActivityTracker

import io.realm.Realm
import io.realm.RealmConfiguration

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit

import org.json.JSONObject

import okhttp3.OkHttpClient

import crash.CrashHandler

import theme.AppThemeProvider

class App : Application() {

    /**
     * first holds a HashMap from requested font name to Typeface, and second holds the App used to
     * open raw resources. It stays null until onCreate fills it, and loadTypeface dereferences it
     * with !!, so it must not be called before onCreate.
     */
    var typefaceCache: MultiHolder? = null

    /**
     * Registered as lifecycle callbacks near the end of onCreate; both counters start at zero.
     */
    val activityTracker = ActivityTracker().apply {
        this.count = 0
        this.lastActiveTime = 0
    }

    var apiClient: OkHttpClient? = null
    private var httpClient: OkHttpClient? = null

    var pendingList = ArrayList<Any>()
    fun clearPending(){
        pendingList.clear()
    }

    private var connectivityReceiver: ConnectivityReceiver? = null


    /**
     * instance is only set in onCreate, which runs after this, so on the first attach the base
     * context is used as is. The AppSession locale wrap applies only when an App instance already
     * exists.
     */
    public override fun attachBaseContext(base: Context) {
        if (instance != null) {
            val session = AppSession.get()
            super.attachBaseContext(session.wrapContext(base, session.selectedLocale))
        } else {
            super.attachBaseContext(base)
        }
    }


    /**
     * Returns the launcher label of this package, or an empty string if the package lookup fails.
     */
    fun getAppName(): String {
        try {
            val applicationInfo =
                packageManager.getApplicationInfo(packageName, 0)
            return applicationInfo.loadLabel(packageManager).toString()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return ""
    }


    /**
     * Returns the cached Typeface for fontName, otherwise loads one of three known raw fonts, or
     * Roboto Condensed Regular for null or unknown names. Names are lowercased and stripped of
     * hyphens and underscores before matching, so "Roboto-Bold" and "roboto_bold" both become
     * "robotobold".
     */
    fun loadTypeface(fontName: String?): Typeface {
        // A null fontName is a valid HashMap key, so a null lookup is cached like any other name.
        var typeface =
            (typefaceCache!!.first as HashMap<String?, Typeface?>?)!![fontName]
        if (typeface == null) {
            var fontRes = R.raw.roboto_condensed_regular
            if (fontName != null) {
                val normalizedName = fontName.lowercase(Locale.getDefault()).replace("-", "").replace("_", "")
                when (normalizedName) {
                    "fontawesome", "fontawesomewebfont" -> fontRes = R.raw.fontawesomewebfont
                    "robotocondensedbold" -> fontRes = R.raw.robotocondensedbold
                    "robotobold" -> fontRes = R.raw.robotobold
                }
            }

            val holder = typefaceCache!!
            val context = holder.second as App?

            var fis: InputStream? = null
            try {
                fis = context!!.resources.openRawResource(fontRes)
            } catch (ignored: Resources.NotFoundException) {
            }
            // Typeface can only be created from a file, so the raw resource is copied to a temporary file
            val outPath = context!!.cacheDir.toString() + "/tmp" + System.currentTimeMillis() + ".raw"
            // The timestamp in the file name keeps repeated loads from sharing one temporary file,
            // and the file is deleted once the Typeface has been created from it.
            try {
                val buffer = ByteArray(fis!!.available())
                var byteCount: Int
                BufferedOutputStream(FileOutputStream(outPath)).use { fos ->
                    while (fis.read(buffer).also { byteCount = it } > 0) fos.write(buffer, 0, byteCount)
                }
                typeface = Typeface.createFromFile(outPath)
                File(outPath).delete()
            } catch (ignored: IOException) {
            } finally {
                try { fis?.close() } catch (ignored: IOException) { }
            }
            // Only a successfully loaded font is cached. After an IOException, Typeface.DEFAULT is
            // returned without caching, so the next call with the same name tries again.
            if (typeface == null) typeface = Typeface.DEFAULT else (typefaceCache!!.first as HashMap<String?, Typeface?>)[fontName] =
                typeface
        }
        return typeface
    }

    /**
     * Builds the shared OkHttpClient on the first call and returns that same client afterwards.
     * Requests are signed by AwsSigningInterceptor, using the Cognito credentials provider and the
     * region stored in AppSession preferences. Chucker records them with one-hour retention.
     */
    fun getHttpClient(): OkHttpClient? {
        if (httpClient == null) {
            val cp: CognitoCachingCredentialsProvider =
                DispatchAdapter.getInstance().orCreateCredentialsProvider
            val aws = AwsSigningInterceptor(
                cp, AppSession.get().preferences().getString(
                    "SHARED_PREFERENCE_APP_SUNC_REGION",
                    null
                )
            )

            val networkCollector = ChuckerCollector(applicationContext, true, RetentionManager.Period.ONE_HOUR)
            val networkLogger = ChuckerInterceptor.Builder(applicationContext).collector(networkCollector).build()

            // Application interceptors run in the order added, so the Chucker logger sees each
            // request after the signing interceptor has handled it.
            httpClient = OkHttpClient.Builder()
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(29, TimeUnit.SECONDS)
                    .addInterceptor(aws)
                    .addInterceptor(networkLogger)
                    .build()

        }
        return httpClient
    }

    /**
     * Both version getters return an empty string when the package lookup fails.
     */
    val versionName: String
        get() {
            try {
                return packageManager.getPackageInfo(packageName, 0).versionName
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }

            return ""
        }

    val versionCode: String
        get() {
            try {
                // The integer versionCode is returned as its decimal string; for example, 42
                // becomes "42".
                val p = packageManager.getPackageInfo(packageName, 0).versionCode
                return Integer.toString(p)
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }

            return ""
        }

    /**
     * Re-applies the selected locale through AppSession whenever the configuration changes; with
     * no selected locale nothing is wrapped.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (AppSession.get().selectedLocale != null) {
            AppSession.get().wrapContext(this, AppSession.get().selectedLocale)
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Set first because later steps here dereference instance with !!, and getAppContext falls
        // back to it.
        instance = this

        if (AppSession.get().selectedLocale != null) {
            AppSession.get().wrapContext(this, AppSession.get().selectedLocale)
        }

        AppThemeProvider.init(this, AppSession.get().getLanguage())

        // An existing CrashHandler is reused. The previous default handler is stored in it before
        // it becomes the thread-wide handler.
        if (CrashHandler.instance == null) {
            CrashHandler.instance = CrashHandler()
        }

        val handler = CrashHandler.instance!!
        handler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        handler.crashDatabase = CrashDatabase.getInstance(this)
        Thread.setDefaultUncaughtExceptionHandler(handler)

        // Realm.init must run before any RealmConfiguration below is built or opened.
        Realm.init(this)

        val realmMigration = CalendarItemStyle(0)

        // The migrate_3_25 flag makes the encrypted copy a one-time step. The flag is written even
        // when the target file already existed and nothing was copied.
        val pref = instance!!.getSharedPreferences("com.myfitapp.migration", MODE_PRIVATE)
        if (!pref.getBoolean("migrate_3_25",false)) {


            // old realm

            val originalConfig =RealmConfiguration.Builder()
                    .schemaVersion(6)
                    .migration(realmMigration)
                    .build()

            // Copy the old realm into an encrypted file
            val realmPath = instance?.getFilesDir()
            // The copy target has the same name that the new default configuration opens, so an
            // existing encrypted file is kept and reused.
            val file = File(realmPath, "com.myfitapp.realm")
            if (!file.exists()) {
                // Opens the old schema-6 Realm under the default name and writes an encrypted copy
                // using the key from PushSettings.
                val realm = Realm.getInstance(originalConfig)

                realm.writeEncryptedCopyTo(file, PushSettings.getRealmKey())
                realm.close()
            }

            val editor = pref.edit()
            editor.putBoolean("migrate_3_25", true)
            editor.commit()
        }

        // new Realm


        val config =RealmConfiguration.Builder()
                .schemaVersion(15)
                .migration(realmMigration)
                .name("com.myfitapp.realm")
                .encryptionKey(PushSettings.getRealmKey())
                .build()
        // From here on, default Realm instances open the encrypted file at schema 15. The same
        // CalendarItemStyle migration object is passed to both configurations.
        Realm.setDefaultConfiguration(config)
        System.loadLibrary("sqlcipher")


        // Runs DispatchRunnable with this App on a separate named thread, off the main thread.
        Thread(DispatchRunnable(this@App, 26), "MFADatabase-prewarm").start()



        var apiClub: Club? = null
        // The club import runs when AppdidMigrate was never set. It also runs when there is no
        // active club (id 0) and ClubService holds no clubs, so an empty club list later triggers
        // it again.
        if (!AppSession.get().preferences().getBoolean("AppdidMigrate", false) || AppSession.get().activeClubId == 0 && ClubService.getAll().size <= 0) {
            try {
                val query = ClubInfo.all()
                var clubPref: SharedPreferences? = null
                clubPref = instance!!.getSharedPreferences("CONFIG", MODE_PRIVATE)
                // -1 is the default when no active club was stored; then no record matches and no
                // active club is set.
                val activeClubId = clubPref.getInt("active_club", -1)
                for (club in query) {
                    // Each record has its own try, so one failing club does not stop the others.
                    try {
                        apiClub = Club(club.id, club.klubName, club.zip,club.city)
                        if (activeClubId == club.id) {
                            AppSession.get().setActiveClub(club.id.toInt())
                        }
                        ClubService.addClub(apiClub)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                AppSession.get().editPreferences().putBoolean("isFixedClubApp", false).apply()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Set even when the query above failed, so after that the import reruns only through
            // the empty-club condition.
            AppSession.get().editPreferences().putBoolean("AppdidMigrate", true).apply()
        }

        // Pending in-app subscriptions are fetched asynchronously and handed to
        // SubscriptionCallback; onCreate does not wait for them.
        IapSubscriptionService.getAllPendingSubscriptionAsync()
                .thenAccept(SubscriptionCallback(0))


        var context = applicationContext
        var prefs : SharedPreferences = context.getSharedPreferences("MYFITAPP_PREFS", Context.MODE_PRIVATE)
        var setDeveloper: Int = prefs.getInt("settings_developer", 0)
        // Steps the stored counter: 1 becomes 2, 0 stays 0, 2 or more resets to 0, and a negative
        // n becomes n + 1.
        if (setDeveloper <=1 && setDeveloper !=  0) {
            setDeveloper += 1
        } else {
            setDeveloper = 0
        }
        var editor : SharedPreferences.Editor = prefs.edit()
        editor.putInt("settings_developer",setDeveloper)
        // commit writes synchronously on this thread, unlike the apply calls used for the club
        // flags above.
        editor.commit()




        // Must be filled before any loadTypeface call: second supplies the context for raw
        // resources, and first starts as an empty font cache.
        typefaceCache = MultiHolder(7, false)
        typefaceCache?.second = this
        typefaceCache?.first = HashMap<String, Typeface>(4)

        var demoQuery: JSONObject = JSONObject()

        try {

            demoQuery.put("bundleName",this.packageName)
            // AppSyncConfig is constructed with the app before its uuid is read. Any exception
            // while building the JSON is only printed, which can leave the object partly filled.
            AppSyncConfig(instance)
            demoQuery.put("uuid",AppSyncConfig.uuid.toString())
            demoQuery.put("appid",AppSession.getAppId())
        } catch (e: Exception)
        {
            e.printStackTrace()
        }

        // The session is refreshed only when neither the last close time nor the last GUID set
        // time falls within the last 45 seconds.
        if (!isRecentlyActive) {
            AppSession.get().refreshSession()
        }

        // Sends an APP_START event with a natural source type and a null sourceId.
        val event = EventBuilder()
        event.addParam(EventSourceType.NATURAL.value, "sourceTypeId")
        event.addParam(AnalyticsEvent.APP_START.value, "eventType")
        event.addParam(null, "sourceId")
        event.send()


        registerActivityLifecycleCallbacks(activityTracker)


        // Handler() binds to the current thread's looper, here the main thread, so ReminderTask
        // runs there 10 seconds after startup.
        Handler().postDelayed(ReminderTask(1), 10000)
        val name = getString(R.string.default_channel_name)
        val description = getString(R.string.default_channel_description)
        // Notifications must use the ids NEWS and PERSONAL_COMM to appear under these channels.
        // Both channels have high importance and show badges.
        val defChannel = NotificationChannel("NEWS", name, NotificationManager.IMPORTANCE_HIGH)
        defChannel.description = description
        // Register the channel with the system; you can't change the importance
        // or other notification behaviors after this
        val notificationManager = getSystemService(NotificationManager::class.java)
        defChannel.setShowBadge(true)
        notificationManager.createNotificationChannel(defChannel)


        val notificationManagerPersonalComm = getSystemService(NotificationManager::class.java)
        val namePersonalComm = getString(R.string.personal_comm_channel_name)
        val descriptionPersonalComm = getString(R.string.personal_comm_channel_description)
        val personalCommChannel = NotificationChannel("PERSONAL_COMM", namePersonalComm, NotificationManager.IMPORTANCE_HIGH)
        personalCommChannel.description = descriptionPersonalComm
        personalCommChannel.setShowBadge(true)
        notificationManagerPersonalComm.createNotificationChannel(personalCommChannel)


        // Registering Network change broadcast
        connectivityReceiver = ConnectivityReceiver(applicationContext);
        // The receiver is kept in a field and registered on the application context for the
        // CONNECTIVITY_CHANGE action. It is never unregistered in onCreate.
        applicationContext.registerReceiver(connectivityReceiver, IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))

        // Limits AWS SDK logging to errors.
        LogFactory.setLevel(LogFactory.Level.ERROR)
    }


    companion object {

        @JvmStatic
        var localeContext: Context? = null

        @JvmStatic
        fun getAppContext(): Context? {
            // A context stored in localeContext takes precedence over the App instance. Both are
            // null before onCreate, so callers must handle null.
            return if (localeContext != null)
                localeContext
            else
                instance
        }

        /** getAppContext under the name AppConfigRequest calls. */
        @JvmStatic
        fun getContext(): Context? = getAppContext()

        /**
         * Set in onCreate and checked by attachBaseContext to decide whether to wrap the locale.
         */
        @JvmField
        var instance: App? = null

        @JvmStatic
        var startTime: Long = 0

        /**
         * True when the app was closed, or a GUID was set, within the last 45 seconds, comparing
         * epoch milliseconds stored in AppSession preferences.
         */
        @JvmStatic
        val isRecentlyActive: Boolean
            get() {
                val delayMlSec = 45 * 1000 // 45sec

                val lastClosed = AppSession.get().preferences().getLong("SHARED_PREFERENCE_APP_CLOSE_TIME", 0)
                val lastGuid = AppSession.get().preferences().getLong("SHARED_PREFERENCE_GUID_SET_TIME", 0)

                val nowTime = Date().time
                val closeDelay = nowTime - lastClosed
                val guidDelay = nowTime - lastGuid

                // Example: a close 30 s ago gives closeDelay 30000 ≤ 45000, so true. When neither
                // time was ever stored, both default to 0, the delays equal the current epoch
                // time, and the result is false.
                return closeDelay <= delayMlSec || guidDelay <= delayMlSec
            }
    }

}
