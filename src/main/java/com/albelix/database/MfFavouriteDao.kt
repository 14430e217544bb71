/*
 * Every public method runs its statements inside MFADatabase.withConnection, so it holds the
 * shared connection's lock until it finishes. The private insert and query helpers do the binding
 * and row mapping. Each call prepares a fresh statement and closes it with use. Optional text
 * columns go in and come out as SQL NULL, and isSynced is kept as the integer 1 or 0.
 */
package com.albelix.database

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import model.Favourite

/**
 * The queries on the favourite table. A favourite is keyed by entityId and entityType together;
 * storing one whose key is already stored replaces it.
 */
class MfFavouriteDao internal constructor(private val database: MFADatabase) {

    private companion object {
        /**
         * The columns are listed in the same order as the bind indexes 1 to 7 used in insert.
         */
        const val INSERT =
            "INSERT OR REPLACE INTO favourite (entityId, entityType, imageURI, title, keywords, " +
                "isSynced, favouriteId) VALUES (?, ?, ?, ?, ?, ?, ?)"
    }

    fun insert(favourite: Favourite) {
        database.withConnection { insert(it, favourite) }
    }

    fun insertAll(favourites: List<Favourite>) {
        // All rows go in under one lock, so no other query interleaves. Each row is its own
        // statement with no explicit transaction, so a failure partway leaves the earlier rows
        // stored.
        database.withConnection { connection -> favourites.forEach { insert(connection, it) } }
    }

    fun deleteByIdAndType(id: String, type: Int) {
        database.withConnection {
            it.prepare("DELETE FROM favourite WHERE entityId = ? AND entityType = ?").use { statement ->
                statement.bindText(1, id)
                statement.bindLong(2, type.toLong())
                // Deleting a key that is not stored changes nothing.
                statement.step()
            }
        }
    }

    fun deleteAll() {
        database.withConnection {
            it.prepare("DELETE FROM favourite").use { statement -> statement.step() }
        }
    }

    fun getAll(): List<Favourite> = database.withConnection {
        // The query has no parameters, so the bind step does nothing.
        query(it, "SELECT * FROM favourite") {}
    }

    fun getByType(type: Int): List<Favourite> = database.withConnection {
        query(it, "SELECT * FROM favourite WHERE entityType = ?") { statement ->
            statement.bindLong(1, type.toLong())
        }
    }

    /** The stored favourite with that key, or null. */
    fun getByIdAndType(id: String, type: Int): Favourite? = database.withConnection {
        // entityId and entityType together form the primary key, so at most one row matches.
        query(it, "SELECT * FROM favourite WHERE entityId = ? AND entityType = ?") { statement ->
            statement.bindText(1, id)
            statement.bindLong(2, type.toLong())
        }.firstOrNull()
    }

    private fun insert(connection: SQLiteConnection, favourite: Favourite) {
        connection.prepare(INSERT).use { statement ->
            statement.bindText(1, favourite.entityId)
            statement.bindLong(2, favourite.entityType.toLong())
            bindTextOrNull(statement, 3, favourite.imageURI)
            bindTextOrNull(statement, 4, favourite.title)
            bindTextOrNull(statement, 5, favourite.keywords)
            // isSynced is stored as 1 or 0, and query reads any non-zero value back as true.
            statement.bindLong(6, if (favourite.isSynced) 1L else 0L)
            bindTextOrNull(statement, 7, favourite.favouriteId)
            statement.step()
        }
    }

    private fun bindTextOrNull(statement: SQLiteStatement, index: Int, value: String?) {
        // A null value binds SQL NULL, so optional columns stay NULL and query returns them as
        // null.
        if (value == null) statement.bindNull(index) else statement.bindText(index, value)
    }

    private fun query(
        connection: SQLiteConnection,
        sql: String,
        bind: (SQLiteStatement) -> Unit,
    ): List<Favourite> {
        // use closes the statement even when binding or mapping throws.
        return connection.prepare(sql).use { statement ->
            bind(statement)
            // Columns are found by name once, before stepping, so the column order of SELECT *
            // does not matter. Room's getColumnIndexOrThrow throws if a column is absent.
            val entityId = getColumnIndexOrThrow(statement, "entityId")
            val entityType = getColumnIndexOrThrow(statement, "entityType")
            val imageURI = getColumnIndexOrThrow(statement, "imageURI")
            val title = getColumnIndexOrThrow(statement, "title")
            val keywords = getColumnIndexOrThrow(statement, "keywords")
            val isSynced = getColumnIndexOrThrow(statement, "isSynced")
            val favouriteId = getColumnIndexOrThrow(statement, "favouriteId")
            val list = ArrayList<Favourite>()
            // step returns true once per row and false at the end, so no matching rows gives an
            // empty list.
            while (statement.step()) {
                list.add(
                    Favourite(
                        statement.getText(entityId),
                        statement.getLong(entityType).toInt(),
                        if (statement.isNull(imageURI)) null else statement.getText(imageURI),
                        if (statement.isNull(title)) null else statement.getText(title),
                        if (statement.isNull(keywords)) null else statement.getText(keywords),
                        statement.getLong(isSynced) != 0L,
                        if (statement.isNull(favouriteId)) null else statement.getText(favouriteId),
                    )
                )
            }
            list
        }
    }
}
