/*
 * Looks up one favourite by id and type on Dispatchers.IO, returning the repository's nullable
 * result unchanged.
 */
package com.albelix.mfFavourite.repository

import model.Favourite

class GetFavouriteByIdAndTypeContinuation(private val repository: FavouriteRepository, private val id: String, private val type: Int) {
    suspend operator fun invoke() : Favourite? {
        return repository.getByIdAndType(id, type)
    }

}
