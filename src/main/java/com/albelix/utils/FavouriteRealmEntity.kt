package com.albelix.utils

import io.realm.RealmObject

/**
 * A favourite as the older app versions kept it in Realm. FavouriteMigrationContinuation copies each
 * one into the Room favourite table once.
 */
open class FavouriteRealmEntity : RealmObject() {
    var entityId: String? = null
    var entityType: Int? = null
    var imageURI: String? = null
    var title: String? = null
    var keywords: String? = null
    var isSynced: Boolean = false
    var favouriteId: String? = null
}
