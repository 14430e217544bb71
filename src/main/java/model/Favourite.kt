package model

import androidx.room.Entity

/**
 * One favourite as Room stores it, copied from the old Realm FavouriteRealmEntity by
 * FavouriteMigrationContinuation. An entry is found and deleted by entityId and entityType
 * together, so the two form the key. isSynced tells whether the backend already has it;
 * favouriteId is the backend's id, null until synced.
 */
@Entity(tableName = "favourite", primaryKeys = ["entityId", "entityType"])
data class Favourite(
    val entityId: String,
    val entityType: Int,
    val imageURI: String?,
    val title: String?,
    val keywords: String?,
    val isSynced: Boolean,
    val favouriteId: String?
)
