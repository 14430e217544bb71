package com.albelix.mfFavourite.migration

import android.content.Context
import com.albelix.v2.utility.AppUtils
import java.util.concurrent.CompletableFuture

object FavouriteMigrator {
    private const val KEY_MIGRATED = "migrated_to_room"
    private const val PREF_NAME = "mffavourite_migration"
    private const val STEP = "MFFavourite"

    /**
     * Triggers the Realm-to-Room migration asynchronously.
     * Safe to call on every app launch — migration only runs once.
     */
    @JvmStatic
    fun migrateAsync(context: Context): CompletableFuture<Unit> {
        val prefs = context.getSharedPreferences("mffavourite_migration", Context.MODE_PRIVATE)
        // An already migrated launch gets a completed future and starts no background work.
        if (prefs.getBoolean("migrated_to_room", false)) return CompletableFuture.completedFuture(Unit)
        return AppUtils.runAsync { FavouriteMigrationContinuation(context)() }
    }

}
