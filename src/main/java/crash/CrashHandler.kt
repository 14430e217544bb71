package crash

import android.os.Build
import android.util.Log
import app.club.AppSession
import com.albelix.crashTracker.CrashDatabase
import com.albelix.myfitapplib.App
import crashes.CrashRepository

/**
 * The app's default uncaught-exception handler. App.onCreate gives it the previous default handler
 * and the crash database. A crash is stored unsynced in crash_table, then handed on to the previous
 * handler.
 */
class CrashHandler : Thread.UncaughtExceptionHandler {

    var defaultHandler: Thread.UncaughtExceptionHandler? = null
    var crashDatabase: CrashDatabase? = null

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        try {
            val database = crashDatabase
            if (database != null) {
                val crash = CrashRecord()
                crash.timestamp = System.currentTimeMillis()
                crash.stackTrace = Log.getStackTraceString(throwable)
                crash.reason = throwable.toString()
                crash.thread = thread.name
                crash.userId = AppSession.getUserId()
                crash.buildNumber = App.instance?.versionCode
                crash.osVersion = Build.VERSION.RELEASE
                crash.appVersion = App.instance?.versionName
                crash.isSynced = false
                crash.metaData = Build.MANUFACTURER + " " + Build.MODEL
                CrashRepository(database).insertCrash(crash)
            }
        } catch (e: Exception) {
        }
        defaultHandler?.uncaughtException(thread, throwable)
    }

    companion object {
        @JvmStatic
        var instance: CrashHandler? = null
    }
}
