/*
 * Keeps one identity token and identity pair in a local SQLite file under the fixed id
 * credentials. Saving replaces that row instead of adding one, reading takes the first row or
 * null, and removing deletes every row. Each operation is queued on the same executor, so a read
 * queued after a save sees the saved row.
 */
package com.albelix.aws.repository

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import awscredentials.AwsCredentialsEntity
import com.albelix.myfitapplib.App
import credentials.AwsCredentials
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Local store of the identity token and identity (table aws_credentials, one row). Every
 * operation runs on one background thread, in the order it was asked for, and answers through a
 * CompletableFuture.
 */
class AwsCredentialsRepository private constructor() {

    companion object {
        /**
         * Fixed primary key. With CONFLICT_REPLACE, each save overwrites this one row.
         */
        private const val ROW_ID = "credentials"

        private var instance: AwsCredentialsRepository? = null

        @JvmStatic
        fun getInstance(): AwsCredentialsRepository {
            return instance ?: AwsCredentialsRepository().also { instance = it }
        }
    }

    /**
     * Creates the table on first open. The schema is at version 1, and onUpgrade changes nothing.
     */
    private class Helper(context: Context) : SQLiteOpenHelper(context, "aws_credentials.db", null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL("CREATE TABLE aws_credentials (id TEXT NOT NULL PRIMARY KEY, token TEXT, identity TEXT)")
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    }

    /**
     * A single worker thread, so two operations never touch the database at the same time.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * Built on first use, which happens inside an executor task. If the app context is null, !!
     * throws there and that task's future completes exceptionally.
     */
    private val helper by lazy { Helper(App.getAppContext()!!) }

    /**
     * Replaces the stored row with this token and identity.
     */
    fun saveCredentialsAsync(token: String?, identity: String?): CompletableFuture<Unit> =
        CompletableFuture.supplyAsync({
            val entity = AwsCredentials(token, identity).toEntity(ROW_ID)
            val values = ContentValues()
            values.put("id", entity.id)
            values.put("token", entity.token)
            values.put("identity", entity.identity)
            // CONFLICT_REPLACE drops any row with the same id before inserting. A null token or
            // identity is stored as NULL.
            helper.writableDatabase.insertWithOnConflict("aws_credentials", null, values, SQLiteDatabase.CONFLICT_REPLACE)
            Unit
        }, executor)

    /**
     * The stored credentials, or null when none are stored.
     */
    fun getStoredCredentialsAsync(): CompletableFuture<AwsCredentials?> =
        CompletableFuture.supplyAsync({
            // Reads at most one row. use closes the cursor even if reading a column throws.
            helper.readableDatabase.query("aws_credentials", null, null, null, null, null, null, "1").use {
                if (it.moveToFirst()) {
                    AwsCredentials.fromEntity(
                        AwsCredentialsEntity(
                            it.getString(it.getColumnIndexOrThrow("id")),
                            it.getString(it.getColumnIndexOrThrow("token")),
                            it.getString(it.getColumnIndexOrThrow("identity"))
                        )
                    )
                } else {
                    null
                }
            }
        }, executor)

    fun removeCredentialsAsync(): CompletableFuture<Unit> =
        CompletableFuture.supplyAsync({
            // A null where clause deletes all rows. A later read then answers null.
            helper.writableDatabase.delete("aws_credentials", null, null)
            Unit
        }, executor)
}
