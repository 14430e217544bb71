package com.albelix.database

import android.content.Context
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.driver.AndroidSQLiteDriver
import androidx.sqlite.execSQL

/**
 * The app's local database file. It is opened through the androidx.sqlite driver Room uses, with
 * the table of the favourite entity (model.Favourite) and the personal-communication tables
 * pc_conversation and pc_message. One instance serves the whole process;
 * queries go through [withConnection], so one statement runs at a time.
 */
class MFADatabase private constructor(context: Context) {

    companion object {
        private const val DATABASE_NAME = "mfa_database"

        @Volatile
        private var instance: MFADatabase? = null

        /** The shared database, created on first call; the connection opens on first use. */
        @JvmStatic
        fun getDatabase(context: Context): MFADatabase {
            return instance ?: synchronized(this) {
                instance ?: MFADatabase(context.applicationContext).also { instance = it }
            }
        }

        /**
         * Opens the database ahead of its first query, so that query does not pay for opening
         * and creating the file. App runs this on its own thread at start.
         */
        @JvmStatic
        fun warmUp(context: Context) {
            getDatabase(context).withConnection { }
        }
    }

    private val file = context.getDatabasePath(DATABASE_NAME)

    private val connection: SQLiteConnection by lazy {
        file.parentFile?.mkdirs()
        AndroidSQLiteDriver().open(file.path).also {
            it.execSQL(
                "CREATE TABLE IF NOT EXISTS favourite (entityId TEXT NOT NULL, entityType INTEGER NOT NULL, " +
                    "imageURI TEXT, title TEXT, keywords TEXT, isSynced INTEGER NOT NULL, favouriteId TEXT, " +
                    "PRIMARY KEY(entityId, entityType))"
            )
            it.execSQL(
                "CREATE TABLE IF NOT EXISTS pc_conversation (userConversationId TEXT NOT NULL, id TEXT, name TEXT, " +
                    "description TEXT, displayPictureUrl TEXT, userId TEXT, conversationId TEXT, unreadCount INTEGER, " +
                    "lastMessage TEXT, lastMessageAt TEXT, lastMessageAtDate INTEGER, notificationStatus INTEGER, " +
                    "isDeleted INTEGER, PRIMARY KEY(userConversationId))"
            )
            it.execSQL(
                "CREATE TABLE IF NOT EXISTS pc_message (id TEXT NOT NULL, conversationId TEXT, messageParts TEXT, " +
                    "createdTime INTEGER, receivedTime INTEGER, readTime INTEGER, syncReceivedTime INTEGER NOT NULL, " +
                    "syncReadTime INTEGER NOT NULL, campaignId TEXT, extCampaignId TEXT, extMessageId TEXT, " +
                    "PRIMARY KEY(id))"
            )
        }
    }

    private val favouriteDao = MfFavouriteDao(this)

    fun mfFavouriteDao(): MfFavouriteDao = favouriteDao

    private val conversationDao = PcConversationDao(this)

    fun conversationDao(): PcConversationDao = conversationDao

    private val messageDao = PcMessageDao(this)

    fun messageDao(): PcMessageDao = messageDao

    internal fun <T> withConnection(block: (SQLiteConnection) -> T): T {
        return synchronized(this) { block(connection) }
    }
}
