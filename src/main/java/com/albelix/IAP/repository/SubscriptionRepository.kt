/*
 * Each public method queues one closure on the single-thread executor and returns its future. The
 * closure reaches SQLite through the lazily opened helper. Reads go through query, which turns
 * rows into SubscriptionEntity objects ordered by rowid. Writes go through values, which turns an
 * entity into columns. A row counts as pending while its locked column is 1, and stays so until
 * markTransactionUpdatedAsync sets it to 0.
 */
package com.albelix.IAP.repository

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.entities.SubscriptionEntity
import app.results.InsertResult
import com.albelix.myfitapplib.App
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Local store of in-app subscriptions. Every operation runs on one background thread, in the
 * order it was asked for, and answers through a CompletableFuture.
 */
class SubscriptionRepository private constructor() {

    companion object {
        private var instance: SubscriptionRepository? = null

        fun getInstance(): SubscriptionRepository {
            // Every caller shares this one repository and its database.
            return instance ?: SubscriptionRepository().also { instance = it }
        }
    }

    /**
     * The table has no primary key or unique constraint, so several rows can share a
     * subscriptionId or productId; updates change every matching row.
     */
    private class Helper(context: Context) : SQLiteOpenHelper(context, "iap_subscriptions.db", null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL(
                "CREATE TABLE subscriptions (subscriptionId TEXT NOT NULL, productId TEXT NOT NULL, " +
                    "methodId TEXT NOT NULL, userId TEXT, startDate TEXT NOT NULL, " +
                    "nextRenewalDate TEXT NOT NULL, status INTEGER NOT NULL, token TEXT NOT NULL, " +
                    "payloadStore TEXT NOT NULL, autoRenewable INTEGER NOT NULL, locked INTEGER NOT NULL)"
            )
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    }

    /**
     * Since one thread runs the closures in queue order, a read asked for after a write sees that
     * write.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * The database is opened on first use, so getInstance itself does no database work.
     */
    private val helper by lazy { Helper(App.getAppContext()!!) }

    /**
     * The oldest locked row, or null when none is pending.
     */
    fun getPendingSubscriptionAsync(): CompletableFuture<SubscriptionEntity?> =
        CompletableFuture.supplyAsync({
            // query sorts by rowid ascending, so the first locked row is the earliest inserted; an
            // empty result gives null.
            query("locked = ?", arrayOf("1")).firstOrNull()
        }, executor)

    /**
     * Every locked row, oldest first; an empty list when none is locked.
     */
    fun getAllPendingSubscriptionAsync(): CompletableFuture<List<SubscriptionEntity>> =
        CompletableFuture.supplyAsync({ query("locked = ?", arrayOf("1")) }, executor)

    /**
     * The newest row for the product, or null when there is none.
     */
    fun getSubscriptionAsync(productId: String): CompletableFuture<SubscriptionEntity?> =
        CompletableFuture.supplyAsync({
            // With rowid ascending, the last match is the most recently inserted row for the
            // product; no match gives null.
            query("productId = ?", arrayOf(productId)).lastOrNull()
        }, executor)

    fun insertAsync(entity: SubscriptionEntity): CompletableFuture<InsertResult> =
        CompletableFuture.supplyAsync({
            // SQLiteDatabase.insert returns -1 when the row can't be written, for example when a
            // NOT NULL column gets null; any other id means success.
            val rowId = helper.writableDatabase.insert("subscriptions", null, values(entity))
            InsertResult(rowId != -1L)
        }, executor)

    /**
     * Unlocks the rows of the subscription: their transaction is no longer pending.
     */
    fun markTransactionUpdatedAsync(id: String): CompletableFuture<InsertResult> =
        CompletableFuture.supplyAsync({
            val values = ContentValues()
            values.put("locked", 0)
            // update returns how many rows changed: two rows with this id give 2 and true; an
            // unknown id gives 0 and false.
            val count = helper.writableDatabase.update("subscriptions", values, "subscriptionId = ?", arrayOf(id))
            InsertResult(count > 0)
        }, executor)

    /**
     * Overwrites the row of this subscription and product with the entity's fields.
     */
    fun updateSubscriptionAsync(entity: SubscriptionEntity, subscriptionId: String, productId: String): CompletableFuture<InsertResult> =
        CompletableFuture.supplyAsync({
            // Every column is rewritten, subscriptionId and productId too, so the row takes the
            // entity's keys even if they differ from the ones matched.
            val count = helper.writableDatabase.update(
                "subscriptions", values(entity), "subscriptionId = ? AND productId = ?",
                arrayOf(subscriptionId, productId)
            )
            InsertResult(count > 0)
        }, executor)

    /**
     * Booleans go in as 1 or 0 to fit the INTEGER columns; userId is the only column the table
     * lets be null.
     */
    private fun values(entity: SubscriptionEntity): ContentValues {
        val values = ContentValues()
        values.put("subscriptionId", entity.subscriptionId)
        values.put("productId", entity.productId)
        values.put("methodId", entity.methodId)
        values.put("userId", entity.userId)
        values.put("startDate", entity.startDate)
        values.put("nextRenewalDate", entity.nextRenewalDate)
        values.put("status", entity.status)
        values.put("token", entity.token)
        values.put("payloadStore", entity.payloadStore)
        values.put("autoRenewable", if (entity.autoRenewable) 1 else 0)
        values.put("locked", if (entity.locked) 1 else 0)
        return values
    }

    // Rows come back in insertion order.
    private fun query(selection: String, args: Array<String>): List<SubscriptionEntity> {
        val cursor: Cursor = helper.readableDatabase.query(
            "subscriptions", null, selection, args, null, null, "rowid ASC"
        )
        // use closes the cursor even when reading a row throws.
        cursor.use {
            val result = ArrayList<SubscriptionEntity>()
            while (it.moveToNext()) {
                // getColumnIndexOrThrow throws if a column is missing; for the flags any nonzero
                // value reads as true.
                result.add(
                    SubscriptionEntity(
                        it.getString(it.getColumnIndexOrThrow("subscriptionId")),
                        it.getString(it.getColumnIndexOrThrow("productId")),
                        it.getString(it.getColumnIndexOrThrow("methodId")),
                        it.getString(it.getColumnIndexOrThrow("userId")),
                        it.getString(it.getColumnIndexOrThrow("startDate")),
                        it.getString(it.getColumnIndexOrThrow("nextRenewalDate")),
                        it.getInt(it.getColumnIndexOrThrow("status")),
                        it.getString(it.getColumnIndexOrThrow("token")),
                        it.getString(it.getColumnIndexOrThrow("payloadStore")),
                        it.getInt(it.getColumnIndexOrThrow("autoRenewable")) != 0,
                        it.getInt(it.getColumnIndexOrThrow("locked")) != 0
                    )
                )
            }
            return result
        }
    }
}
