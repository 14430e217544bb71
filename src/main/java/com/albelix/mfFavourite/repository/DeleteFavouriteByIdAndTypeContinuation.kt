/*
 * Deletes the favourite matching both id and type, on the caller's dispatcher.
 */
package com.albelix.mfFavourite.repository

class DeleteFavouriteByIdAndTypeContinuation(private val repository: FavouriteRepository, private val id: String, private val type: Int) {
    suspend operator fun invoke() {
        repository.deleteByIdAndType(id, type)
    }

}
