/*
 * Room builds the crash_database file with a single entity table on the first getInstance call
 * from any thread, and crashDao gives the queries on it.
 */
package com.albelix.crashTracker;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import crash.CrashRecord;

/**
 * Room database holding the crashes recorded by CrashHandler until CrashSyncTask has sent them.
 * One instance per process.
 */
@Database(entities = {CrashRecord.class}, version = 1, exportSchema = false)
public abstract class CrashDatabase extends RoomDatabase {
    // The field is volatile, so a thread that reads it as non-null also sees the fully built
    // database.
    private static volatile CrashDatabase instance;

    public abstract CrashDao crashDao();

    public static CrashDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (CrashDatabase.class) {
                // Checking again under the lock means two threads that both passed the first check
                // build only one database.
                if (instance == null) {
                    // The application context is used so the database never holds on to an
                    // activity.
                    instance = Room.databaseBuilder(context.getApplicationContext(), CrashDatabase.class, "crash_database").build();
                }
            }
        }
        return instance;
    }
}
