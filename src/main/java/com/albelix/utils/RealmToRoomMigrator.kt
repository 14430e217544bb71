/*
 * Moves data from Realm to Room as a chain of asynchronous steps in the fixed order user,
 * favourite, metrics, health conditions and login preferences. Each step starts only after the
 * previous one completes. A shared-preferences flag records a fully successful run, so later calls
 * skip straight to completion. A failure restarts the whole chain, up to five runs in all. The
 * outcome is always posted to the main looper, where onError precedes onComplete on failure.
 */
package com.albelix.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.albelix.appUser.migration.UserRealmMigrator
import com.albelix.mfFavourite.migration.FavouriteMigrator
import java.util.concurrent.CompletableFuture

/**
 * Orchestrates all Realm→Room migrations sequentially.
 */
object RealmToRoomMigrator {

    private const val PREF_NAME = "realm_to_room_migration"
    private const val KEY_ALL_MIGRATED = "all_migrated"

    @JvmStatic
    fun migrate(context: Context, callback: MigrationCallback) {
        // The flag is read here and set after a successful run. Once it is true, no migration runs again and only onComplete
        // is delivered.
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        if (prefs.getBoolean(KEY_ALL_MIGRATED, false)) {
            // Posting keeps delivery asynchronous and on the main thread even on this fast path.
            Handler(Looper.getMainLooper()).post { callback.onComplete() }
            return
        }

        // 5 means one first run plus up to four reruns; when the fifth run also fails, onError and
        // then onComplete are sent.
        runMigrations(5, context, Handler(Looper.getMainLooper()), callback)
    }

    @JvmStatic
    fun runMigrations(attempts: Int, context: Context, mainHandler: Handler, callback: MigrationCallback) {
        // Run each migration in sequence via CompletableFuture chain
        val userMigration = UserRealmMigrator.migrateAsync(context)
            .thenCompose { nextStep("favourite", context) }
            .thenCompose { nextStep("metrics", context) }
            .thenCompose { nextStep("health_conditions", context) }
            .thenCompose { nextStep("login_preferences", context) }

        // A rerun repeats every step, including ones that already finished, so each step has to
        // tolerate running again.
        userMigration.whenComplete { _, error ->
            if (error != null && attempts > 1) {
                // Retry the whole chain while attempts remain
                runMigrations(attempts - 1, context, mainHandler, callback)
                return@whenComplete
            }
            mainHandler.post {
                if (error != null) {
                    callback.onError("Migration error: ${error.message}")
                } else {
                    context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
                        .putBoolean(KEY_ALL_MIGRATED, true).apply()
                }
                // Called on both outcomes, so callers cannot treat onComplete alone as success.
                callback.onComplete()
            }
        }
    }

    private fun nextStep(step: String, context: Context): CompletableFuture<Void> {
        // An unknown step name yields an already completed future, so a misspelled name is skipped
        // rather than failing the chain.
        return when (step) {
            "user" -> UserRealmMigrator.migrateAsync(context)
            "favourite" -> FavouriteMigrator.migrateAsync(context).thenAccept { }
            "metrics" -> MetricsRealmMigrator.migrateAsync(context)
            "health_conditions" -> HealthConditionsRealmMigrator.migrateAsync(context)
            "login_preferences" -> LoginPreferencesRealmMigrator.migrateAsync(context)
            else -> CompletableFuture.completedFuture(null)
        }
    }
}
