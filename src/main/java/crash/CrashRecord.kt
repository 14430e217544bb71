package crash

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One stored crash, a row of crash_table. Rows start unsynced; CrashSyncTask sends them as
 * APP_CRASH events and marks them synced.
 */
@Entity(tableName = "crash_table")
class CrashRecord {
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
    var timestamp: Long? = null
    var stackTrace: String? = null
    var reason: String? = null
    var thread: String? = null
    var userId: String? = null
    var buildNumber: String? = null
    var osVersion: String? = null
    var appVersion: String? = null
    var isSynced: Boolean? = null
    var metaData: String? = null
}
