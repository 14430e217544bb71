package com.albelix.utils

import android.content.Context
import java.util.concurrent.CompletableFuture

/**
 * The "login_preferences" step of RealmToRoomMigrator. The Realm schema the app opens (App.onCreate, migration
 * CalendarItemStyle(0)) declares no login_preferences class and no Room table receives one, so the step has
 * nothing to move and completes at once.
 */
object LoginPreferencesRealmMigrator {
    @JvmStatic
    fun migrateAsync(context: Context): CompletableFuture<Void> = CompletableFuture.completedFuture(null)
}
