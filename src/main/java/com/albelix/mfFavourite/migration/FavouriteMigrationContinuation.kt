package com.albelix.mfFavourite.migration

import android.content.Context
import com.albelix.mfFavourite.repository.FavouriteRepository
import com.albelix.utils.FavouriteRealmEntity
import io.realm.Realm
import model.Favourite

class FavouriteMigrationContinuation(private val context: Context) {
    /**
     * Reads all existing Realm FavouriteRealmEntity records and inserts them
     * into Room via FavouriteRepository, then marks migration as complete.
     */
    suspend operator fun invoke() {
        // Same file and key as FavouriteMigrator, which checks the flag before starting this.
        val prefs = context.getSharedPreferences("mffavourite_migration", Context.MODE_PRIVATE)

        // Already migrated in a previous launch — skip entirely.
        if (prefs.getBoolean("migrated_to_room", false)) return

        // Read all Realm data
        val realm = Realm.getDefaultInstance()
        val roomEntities = mutableListOf<Favourite>()

        try {
            val realmResults = realm.where(FavouriteRealmEntity::class.java).findAll()
            for (index in 0 until realmResults.size) {
                val realmEntity = realmResults[index]!!
                roomEntities.add(
                    Favourite(
                        entityId    = realmEntity.entityId ?: "",
                        entityType  = realmEntity.entityType ?: 1,
                        imageURI    = realmEntity.imageURI,
                        title       = realmEntity.title,
                        keywords    = realmEntity.keywords,
                        isSynced    = realmEntity.isSynced,
                        favouriteId = realmEntity.favouriteId
                    )
                )
            }
        } finally {
            // The Realm instance is closed before the Room insert, so every record is copied into
            // a Favourite first.
            realm.close()
        }

        // Insert into Room
        val repository = FavouriteRepository.getInstance()
        if (roomEntities.isNotEmpty()) {
            repository.insertAll(roomEntities)
        }

        // Mark migration complete
        prefs.edit().putBoolean("migrated_to_room", true).apply()
    }

}
