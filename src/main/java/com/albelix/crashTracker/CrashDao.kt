package com.albelix.crashTracker

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import crash.CrashRecord

/**
 * Access to crash_table. Blocking calls: they run off the main thread (crash handler thread,
 * splash upload thread).
 */
@Dao
interface CrashDao {
    @Insert
    fun insertCrash(crash: CrashRecord)

    @Update
    fun updateCrash(crash: CrashRecord)

    @Query("SELECT * FROM crash_table")
    fun getAllCrashes(): List<CrashRecord>

    @Query("SELECT * FROM crash_table WHERE isSynced = 0")
    fun getUnsyncedCrashes(): List<CrashRecord>
}
