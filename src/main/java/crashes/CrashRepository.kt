package crashes

import com.albelix.crashTracker.CrashDatabase
import crash.CrashRecord

/**
 * Writes crashes into the crash database. Room refuses queries on the main thread, so the insert
 * runs on its own thread; an insert error is dropped and the crash is not stored (the same body
 * as TaskRunnable kind 23).
 */
class CrashRepository(@JvmField val database: CrashDatabase) {

    /**
     * Waits for the insert, so the row is written before the caller hands the crash on to the
     * previous handler, which ends the process.
     */
    fun insertCrash(crash: CrashRecord) {
        val writer = Thread({
            try {
                database.crashDao().insertCrash(crash)
            } catch (e: Exception) {
            }
        }, "crash-writer")
        writer.start()
        try {
            writer.join()
        } catch (e: InterruptedException) {
        }
    }
}
