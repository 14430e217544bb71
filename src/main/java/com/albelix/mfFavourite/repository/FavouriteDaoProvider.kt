package com.albelix.mfFavourite.repository

import com.albelix.database.MFADatabase
import com.albelix.myfitapplib.App
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.future.future
import kotlinx.coroutines.withContext
import model.Favourite

/**
 * Repository layer for Favourite data.
 * Uses suspend functions so callers handle scheduling.
 */
class FavouriteRepository private constructor() {

    companion object {
        private var instance: FavouriteRepository? = null

        fun getInstance(): FavouriteRepository {
            // Every caller shares this one repository and its single lazily resolved dao.
            return instance ?: FavouriteRepository().also { instance = it }
        }
    }

    /**
     * The database is opened on first dao use, so getInstance itself does no database work.
     */
    private val dao by lazy {
        MFADatabase.getDatabase(App.getAppContext()!!).mfFavouriteDao()
    }

    /**
     * Inserts a single favourite item by respecting isSynced.
     */
    suspend fun insert(favourite: Favourite) = withContext(Dispatchers.IO) {
        dao.insert(favourite)
    }

    /**
     * Inserts all favourite items by respecting their isSynced.
     * Caller is responsible for executing this on a background thread.
     */
    suspend fun insertAll(favourites: List<Favourite>) {
        // insertAll and the delete methods run on the caller's dispatcher, while insert and the
        // getters switch to Dispatchers.IO.
        dao.insertAll(favourites)
    }

    /**
     * Deletes a single favourite item by id and entityType.
     * Caller is responsible for executing this on a background thread.
     */
    suspend fun deleteByIdAndType(id: String, type: Int) {
        dao.deleteByIdAndType(id, type)
    }

    /**
     * Deletes all items.
     * Caller is responsible for executing this on a background thread.
     */
    suspend fun deleteAll() {
        dao.deleteAll()
    }


    suspend fun getAll(): List<Favourite> = withContext(Dispatchers.IO) {
        dao.getAll()
    }

    suspend fun getByType(type: Int): List<Favourite> = withContext(Dispatchers.IO) {
        dao.getByType(type)
    }

    fun getByTypeAsync(type: Int): CompletableFuture<List<Favourite>> = CoroutineScope(Dispatchers.IO).future { getByType(type) }

    suspend fun getByIdAndType(id: String, type: Int): Favourite? = withContext(Dispatchers.IO) {
        dao.getByIdAndType(id, type)
    }
}
