/*
 * Returns favourites of a single entity type, queried by the repository on Dispatchers.IO.
 */
package com.albelix.mfFavourite.repository

import model.Favourite

class GetFavouritesByTypeContinuation(private val repository: FavouriteRepository, private val type: Int) {
    suspend operator fun invoke(): List<Favourite> {
        return repository.getByType(type)
    }

}
