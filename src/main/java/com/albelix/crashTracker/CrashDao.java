package com.albelix.crashTracker;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import crash.CrashRecord;

/**
 * Access to crash_table. Blocking calls: they run off the main thread (crash handler thread,
 * splash upload thread).
 */
@Dao
public interface CrashDao {
    @Insert
    void insertCrash(CrashRecord crash);

    @Update
    void updateCrash(CrashRecord crash);

    @Query("SELECT * FROM crash_table")
    List<CrashRecord> getAllCrashes();

    @Query("SELECT * FROM crash_table WHERE isSynced = 0")
    List<CrashRecord> getUnsyncedCrashes();
}
