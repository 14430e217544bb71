/*
 * Clears all favourites, running on the caller's dispatcher rather than IO.
 */
package com.albelix.mfFavourite.repository

class DeleteAllFavouritesContinuation(private val repository: FavouriteRepository) {
    suspend operator fun invoke(){
        repository.deleteAll()
    }

}
