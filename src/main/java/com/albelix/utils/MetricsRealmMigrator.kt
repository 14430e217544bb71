package com.albelix.utils

import android.content.Context
import java.util.concurrent.CompletableFuture

/**
 * The "metrics" step of RealmToRoomMigrator. The Realm schema the app opens (App.onCreate, migration
 * CalendarItemStyle(0)) declares no metrics class and no Room table receives one, so the step has
 * nothing to move and completes at once.
 */
object MetricsRealmMigrator {
    @JvmStatic
    fun migrateAsync(context: Context): CompletableFuture<Void> = CompletableFuture.completedFuture(null)
}
