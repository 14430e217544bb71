/*
 * Stores the favourite given at construction; the repository's insert switches to Dispatchers.IO
 * itself.
 */
package com.albelix.mfFavourite.repository

import model.Favourite

class InsertFavouriteContinuation(private val repository: FavouriteRepository, private val favourite: Favourite) {
    /**
     * Inserts the favourite through the repository.
     */
    suspend operator fun invoke() {
        repository.insert(favourite)
    }

}
