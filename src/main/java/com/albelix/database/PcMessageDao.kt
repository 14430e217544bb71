/*
 * PCMessage objects are stored in and read from pc_message over MFADatabase's single locked
 * connection. The created, received and read times go in as epoch milliseconds and come back as
 * Date, with NULL when a time is absent. The two sync flags are NOT NULL integers, 1 or 0. The
 * campaign and external ids are stored in their string forms. Reads go through one query helper
 * that builds each PCMessage from its id and then sets its other fields.
 */
package com.albelix.database

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.albelix.personalComm.PCMessage
import java.util.Date

/**
 * The queries on the pc_message table: the messages of the member's conversations, keyed by
 * message id, with the times the message was received and read on this device and whether each
 * time has been reported to the server. Storing a message whose id is already stored replaces it.
 */
class PcMessageDao internal constructor(private val database: MFADatabase) {

    private companion object {
        /**
         * The columns are listed in the same order as the bind indexes 1 to 11 used in insert.
         */
        const val INSERT =
            "INSERT OR REPLACE INTO pc_message (id, conversationId, messageParts, createdTime, receivedTime, " +
                "readTime, syncReceivedTime, syncReadTime, campaignId, extCampaignId, extMessageId) " +
                "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)"
    }

    fun insert(message: PCMessage) {
        database.withConnection { insert(it, message) }
    }

    /** A conversation's messages, oldest first. */
    fun getByConversationId(conversationId: String): List<PCMessage> = database.withConnection {
        // In SQLite an ascending sort puts NULL times first. For example, createdTime NULL, 1000
        // and 2000 come back in that order.
        query(it, "SELECT * FROM pc_message WHERE conversationId = ? ORDER BY createdTime ASC") { statement ->
            statement.bindText(1, conversationId)
        }
    }

    fun updateSyncTimes(id: String, syncReceivedTime: Boolean, syncReadTime: Boolean) {
        database.withConnection {
            // Both flags are written together, so a caller marking only one must pass the current
            // value of the other. An unknown id changes nothing.
            it.prepare("UPDATE pc_message SET syncReceivedTime = ?, syncReadTime = ? WHERE id = ?").use { statement ->
                statement.bindLong(1, if (syncReceivedTime) 1L else 0L)
                statement.bindLong(2, if (syncReadTime) 1L else 0L)
                statement.bindText(3, id)
                statement.step()
            }
        }
    }

    private fun insert(connection: SQLiteConnection, message: PCMessage) {
        connection.prepare(INSERT).use { statement ->
            statement.bindText(1, message.id)
            bindTextOrNull(statement, 2, message.conversationId)
            bindTextOrNull(statement, 3, message.messageParts)
            // A null Date binds NULL, and any other Date binds its epoch milliseconds.
            bindLongOrNull(statement, 4, message.createdTime?.time)
            bindLongOrNull(statement, 5, message.receivedTime?.time)
            bindLongOrNull(statement, 6, message.readTime?.time)
            // The sync flags are NOT NULL columns, so they always bind 1 or 0.
            statement.bindLong(7, if (message.syncReceivedTime) 1L else 0L)
            statement.bindLong(8, if (message.syncReadTime) 1L else 0L)
            bindTextOrNull(statement, 9, message.campaignIdString)
            bindTextOrNull(statement, 10, message.extCampaignIdString)
            bindTextOrNull(statement, 11, message.extMessageIdString)
            statement.step()
        }
    }

    private fun bindTextOrNull(statement: SQLiteStatement, index: Int, value: String?) {
        if (value == null) statement.bindNull(index) else statement.bindText(index, value)
    }

    private fun bindLongOrNull(statement: SQLiteStatement, index: Int, value: Long?) {
        if (value == null) statement.bindNull(index) else statement.bindLong(index, value)
    }

    private fun query(
        connection: SQLiteConnection,
        sql: String,
        bind: (SQLiteStatement) -> Unit,
    ): List<PCMessage> {
        return connection.prepare(sql).use { statement ->
            bind(statement)
            val id = getColumnIndexOrThrow(statement, "id")
            val conversationId = getColumnIndexOrThrow(statement, "conversationId")
            val messageParts = getColumnIndexOrThrow(statement, "messageParts")
            val createdTime = getColumnIndexOrThrow(statement, "createdTime")
            val receivedTime = getColumnIndexOrThrow(statement, "receivedTime")
            val readTime = getColumnIndexOrThrow(statement, "readTime")
            val syncReceivedTime = getColumnIndexOrThrow(statement, "syncReceivedTime")
            val syncReadTime = getColumnIndexOrThrow(statement, "syncReadTime")
            val campaignId = getColumnIndexOrThrow(statement, "campaignId")
            val extCampaignId = getColumnIndexOrThrow(statement, "extCampaignId")
            val extMessageId = getColumnIndexOrThrow(statement, "extMessageId")
            val list = ArrayList<PCMessage>()
            while (statement.step()) {
                // Only the id goes through the constructor, and the other fields are set on the
                // new message afterwards.
                val message = PCMessage(statement.getText(id))
                message.conversationId = text(statement, conversationId)
                message.messageParts = text(statement, messageParts)
                message.createdTime = date(statement, createdTime)
                message.receivedTime = date(statement, receivedTime)
                message.readTime = date(statement, readTime)
                // The flag columns are NOT NULL, so they are read without a null check, and any
                // non-zero value means true.
                message.syncReceivedTime = statement.getLong(syncReceivedTime) != 0L
                message.syncReadTime = statement.getLong(syncReadTime) != 0L
                message.campaignIdString = text(statement, campaignId)
                message.extCampaignIdString = text(statement, extCampaignId)
                message.extMessageIdString = text(statement, extMessageId)
                list.add(message)
            }
            list
        }
    }

    private fun text(statement: SQLiteStatement, index: Int): String? =
        if (statement.isNull(index)) null else statement.getText(index)

    /**
     * A stored 5000 becomes Date(5000), five seconds after the epoch, and NULL becomes null.
     */
    private fun date(statement: SQLiteStatement, index: Int): Date? =
        if (statement.isNull(index)) null else Date(statement.getLong(index))
}
