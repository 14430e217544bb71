package com.albelix.config.repository

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.driver.AndroidSQLiteDriver
import androidx.sqlite.execSQL
import app.club.AppSession
import com.albelix.myfitapplib.App
import entity.ClubEntity
import model.Club
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executors

/**
 * The local club table (`club`). Every call runs on one background thread, in call order, and
 * returns a future; ClubService waits on these futures. The table lives in its own SQLite file,
 * opened through the androidx.sqlite driver Room uses, with the queries of the club DAO.
 */
class ClubRepository private constructor() {

    companion object {
        private const val DATABASE_NAME = "club_database"
        private const val SELECT_COLUMNS = "SELECT * FROM club"

        private var instance: ClubRepository? = null

        @Synchronized
        fun getInstance(): ClubRepository {
            return instance ?: ClubRepository().also { instance = it }
        }
    }

    /** A daemon thread, so a pending query never keeps the process alive. */
    private val executor = Executors.newSingleThreadExecutor { task ->
        Thread(task, "ClubRepository").apply { isDaemon = true }
    }

    /** Opened on the first query, on the repository's thread. */
    private val connection: SQLiteConnection by lazy {
        val file = App.getAppContext()!!.getDatabasePath(DATABASE_NAME)
        file.parentFile?.mkdirs()
        AndroidSQLiteDriver().open(file.path).also {
            it.execSQL(
                "CREATE TABLE IF NOT EXISTS club (id INTEGER NOT NULL, name TEXT, zip TEXT, " +
                    "city TEXT, street TEXT, country TEXT, lastSelected INTEGER, accountId TEXT, " +
                    "PRIMARY KEY(id))"
            )
        }
    }

    private fun <T> run(block: (SQLiteConnection) -> T): CompletableFuture<T> {
        return CompletableFuture.supplyAsync({ block(connection) }, executor)
    }

    /** Stores the club; a stored club with the same id is replaced whole. */
    fun addClubAsync(club: Club): CompletableFuture<Unit> = run { insert(it, club.toEntity()) }

    /**
     * Stores the club with the current time (whole seconds) as its last-selected time and makes
     * it the session's active club, which is what the default club is.
     */
    fun setAsDefaultClubAsync(club: ClubEntity): CompletableFuture<Unit> = run {
        insert(it, club.copy(lastSelected = System.currentTimeMillis() / 1000L))
        AppSession.getInstance().setActiveClub(club.id)
    }

    fun updateClubNameAsync(club: ClubEntity, name: String): CompletableFuture<Unit> = run {
        it.prepare("UPDATE club SET name = ? WHERE id = ?").use { statement ->
            statement.bindText(1, name)
            statement.bindLong(2, club.id.toLong())
            statement.step()
        }
        Unit
    }

    /** All stored clubs by name. */
    fun getAllAsync(): CompletableFuture<List<ClubEntity>> = run {
        query(it, "$SELECT_COLUMNS ORDER BY name ASC") {}
    }

    /** The most recently selected clubs first; clubs never selected come last. */
    fun getRecentClubsAsync(): CompletableFuture<List<ClubEntity>> = run {
        query(it, "$SELECT_COLUMNS ORDER BY lastSelected DESC") {}
    }

    /** The stored club with that id, or null. */
    fun getByIdAsync(id: Int): CompletableFuture<ClubEntity?> = run {
        query(it, "$SELECT_COLUMNS WHERE id = ?") { statement -> statement.bindLong(1, id.toLong()) }
            .firstOrNull()
    }

    /** The stored club ids joined by commas, e.g. "101,102"; empty when there are none. */
    fun getAllIdsAsStringAsync(): CompletableFuture<String> = run {
        it.prepare("SELECT id FROM club").use { statement ->
            val ids = ArrayList<Int>()
            while (statement.step()) {
                ids.add(statement.getLong(0).toInt())
            }
            ids.joinToString(",")
        }
    }

    private fun insert(connection: SQLiteConnection, club: ClubEntity) {
        connection.prepare(
            "INSERT OR REPLACE INTO club (id, name, zip, city, street, country, lastSelected, accountId) " +
                "VALUES (?, ?, ?, ?, ?, ?, ?, ?)"
        ).use { statement ->
            statement.bindLong(1, club.id.toLong())
            bindTextOrNull(statement, 2, club.name)
            bindTextOrNull(statement, 3, club.zip)
            bindTextOrNull(statement, 4, club.city)
            bindTextOrNull(statement, 5, club.street)
            bindTextOrNull(statement, 6, club.country)
            if (club.lastSelected == null) statement.bindNull(7) else statement.bindLong(7, club.lastSelected)
            bindTextOrNull(statement, 8, club.accountId)
            statement.step()
        }
    }

    private fun bindTextOrNull(statement: SQLiteStatement, index: Int, value: String?) {
        if (value == null) statement.bindNull(index) else statement.bindText(index, value)
    }

    private fun query(
        connection: SQLiteConnection,
        sql: String,
        bind: (SQLiteStatement) -> Unit,
    ): List<ClubEntity> {
        return connection.prepare(sql).use { statement ->
            bind(statement)
            val id = getColumnIndexOrThrow(statement, "id")
            val name = getColumnIndexOrThrow(statement, "name")
            val zip = getColumnIndexOrThrow(statement, "zip")
            val city = getColumnIndexOrThrow(statement, "city")
            val street = getColumnIndexOrThrow(statement, "street")
            val country = getColumnIndexOrThrow(statement, "country")
            val lastSelected = getColumnIndexOrThrow(statement, "lastSelected")
            val accountId = getColumnIndexOrThrow(statement, "accountId")
            val list = ArrayList<ClubEntity>()
            while (statement.step()) {
                list.add(
                    ClubEntity(
                        statement.getLong(id).toInt(),
                        if (statement.isNull(name)) null else statement.getText(name),
                        if (statement.isNull(zip)) null else statement.getText(zip),
                        if (statement.isNull(city)) null else statement.getText(city),
                        if (statement.isNull(street)) null else statement.getText(street),
                        if (statement.isNull(country)) null else statement.getText(country),
                        if (statement.isNull(lastSelected)) null else statement.getLong(lastSelected),
                        if (statement.isNull(accountId)) null else statement.getText(accountId),
                    )
                )
            }
            list
        }
    }
}
