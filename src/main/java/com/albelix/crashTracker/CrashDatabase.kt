package com.albelix.crashTracker

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import crash.CrashRecord

/**
 * Room database holding the crashes recorded by CrashHandler until CrashSyncTask has sent them.
 * One instance per process.
 */
@Database(entities = [CrashRecord::class], version = 1, exportSchema = false)
abstract class CrashDatabase : RoomDatabase() {

    abstract fun crashDao(): CrashDao

    companion object {
        @Volatile
        private var INSTANCE: CrashDatabase? = null

        @JvmStatic
        fun getInstance(context: Context): CrashDatabase {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    CrashDatabase::class.java,
                    "crash_database"
                ).build().also { INSTANCE = it }
            }
        }
    }
}
