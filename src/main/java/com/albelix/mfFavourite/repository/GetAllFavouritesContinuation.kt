/*
 * Returns every favourite; the repository's getAll already switches to Dispatchers.IO.
 */
package com.albelix.mfFavourite.repository

import model.Favourite

class GetAllFavouritesContinuation(private val repository: FavouriteRepository) {
    suspend operator fun invoke(): List<Favourite> {
        return repository.getAll()
    }

}
