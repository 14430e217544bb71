/*
 * PCConversation objects are stored in and read from pc_conversation over MFADatabase's single
 * locked connection. All reads share one query helper that finds columns by name and turns each
 * NULL column into null. insert binds values through a type switch. lastMessageAtDate is stored as
 * epoch milliseconds from Date.time and is the column getByUserId sorts on, while lastMessageAt is
 * kept as text beside it.
 */
package com.albelix.database

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.albelix.personalComm.PCConversation
import java.util.Date

/**
 * The queries on the pc_conversation table: one row per conversation of a member, keyed by
 * userConversationId.
 */
class PcConversationDao internal constructor(private val database: MFADatabase) {

    /** A member's conversations, newest last message first. */
    fun getByUserId(userId: String): List<PCConversation> = database.withConnection {
        // In SQLite a descending sort puts NULL dates last. For example, rows dated 2000, NULL and
        // 1000 come back as 2000, 1000, NULL.
        query(it, "SELECT * FROM pc_conversation WHERE userId = ? ORDER BY lastMessageAtDate DESC") { statement ->
            statement.bindText(1, userId)
        }
    }

    /** The member's row for that conversation, or null. */
    fun getByConversationIdAndUserId(conversationId: String, userId: String): PCConversation? =
        database.withConnection {
            // This pair is not the primary key, so when more than one row matches, the first row
            // stepped is returned.
            query(it, "SELECT * FROM pc_conversation WHERE conversationId = ? AND userId = ?") { statement ->
                statement.bindText(1, conversationId)
                statement.bindText(2, userId)
            }.firstOrNull()
        }

    /** Stores the conversation, replacing a stored row with its userConversationId. */
    fun insert(conversation: PCConversation) {
        database.withConnection {
            // Each value at list index i binds placeholder i+1, so the list must keep the column
            // order of the SQL.
            it.prepare(
                "INSERT OR REPLACE INTO pc_conversation (userConversationId, id, name, description, displayPictureUrl, " +
                    "userId, conversationId, unreadCount, lastMessage, lastMessageAt, lastMessageAtDate, " +
                    "notificationStatus, isDeleted) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)"
            ).use { statement ->
                val values = listOf(
                    conversation.userConversationId, conversation.id, conversation.name, conversation.description,
                    conversation.displayPictureUrl, conversation.userId, conversation.conversationId,
                    conversation.unreadCount, conversation.lastMessage, conversation.lastMessageAt,
                    conversation.lastMessageAtDate?.time, conversation.notificationStatus, conversation.isDeleted,
                )
                // Strings bind as text and Booleans as 1 or 0, and other numbers such as
                // unreadCount or the millisecond date bind as long. For example, unreadCount 3
                // binds 3 and isDeleted true binds 1. A value of any other type fails the Number
                // cast and throws.
                values.forEachIndexed { i, value ->
                    when (value) {
                        null -> statement.bindNull(i + 1)
                        is String -> statement.bindText(i + 1, value)
                        is Boolean -> statement.bindLong(i + 1, if (value) 1L else 0L)
                        else -> statement.bindLong(i + 1, (value as Number).toLong())
                    }
                }
                // This single step runs the insert.
                statement.step()
            }
        }
    }

    fun updateUnreadCount(userId: String, conversationId: String, unreadCount: Int) {
        database.withConnection {
            // Every row for that member and conversation gets the new count. If none match,
            // nothing changes and no row is created.
            it.prepare("UPDATE pc_conversation SET unreadCount = ? WHERE userId = ? AND conversationId = ?")
                .use { statement ->
                    statement.bindLong(1, unreadCount.toLong())
                    statement.bindText(2, userId)
                    statement.bindText(3, conversationId)
                    statement.step()
                }
        }
    }

    /** The sum of the member's unread counts over conversations not deleted; 0 with none. */
    fun getTotalUnreadCount(userId: String): Int = database.withConnection {
        // SUM skips NULL counts and gives NULL when nothing is summed, and COALESCE turns that
        // NULL into 0. isDeleted NULL counts as not deleted. Example: rows (2, not deleted),
        // (NULL, not deleted) and (5, deleted) give 2.
        it.prepare(
            "SELECT COALESCE(SUM(unreadCount), 0) FROM pc_conversation WHERE userId = ? " +
                "AND (isDeleted IS NULL OR isDeleted = 0)"
        ).use { statement ->
            statement.bindText(1, userId)
            // An aggregate always returns one row, so step is true here and the else branch only
            // guards.
            if (statement.step()) statement.getLong(0).toInt() else 0
        }
    }

    private fun query(
        connection: SQLiteConnection,
        sql: String,
        bind: (SQLiteStatement) -> Unit,
    ): List<PCConversation> {
        return connection.prepare(sql).use { statement ->
            bind(statement)
            // Columns are found by name once, before stepping, so the column order of SELECT *
            // does not matter.
            val userConversationId = getColumnIndexOrThrow(statement, "userConversationId")
            val id = getColumnIndexOrThrow(statement, "id")
            val name = getColumnIndexOrThrow(statement, "name")
            val description = getColumnIndexOrThrow(statement, "description")
            val displayPictureUrl = getColumnIndexOrThrow(statement, "displayPictureUrl")
            val userId = getColumnIndexOrThrow(statement, "userId")
            val conversationId = getColumnIndexOrThrow(statement, "conversationId")
            val unreadCount = getColumnIndexOrThrow(statement, "unreadCount")
            val lastMessage = getColumnIndexOrThrow(statement, "lastMessage")
            val lastMessageAt = getColumnIndexOrThrow(statement, "lastMessageAt")
            val lastMessageAtDate = getColumnIndexOrThrow(statement, "lastMessageAtDate")
            val notificationStatus = getColumnIndexOrThrow(statement, "notificationStatus")
            val isDeleted = getColumnIndexOrThrow(statement, "isDeleted")
            val list = ArrayList<PCConversation>()
            while (statement.step()) {
                // Integer flags map to Boolean: NULL stays null, 0 is false, any other value true.
                list.add(
                    PCConversation(
                        statement.getText(userConversationId),
                        text(statement, id),
                        text(statement, name),
                        text(statement, description),
                        text(statement, displayPictureUrl),
                        text(statement, userId),
                        text(statement, conversationId),
                        if (statement.isNull(unreadCount)) null else statement.getLong(unreadCount).toInt(),
                        text(statement, lastMessage),
                        text(statement, lastMessageAt),
                        if (statement.isNull(lastMessageAtDate)) null else Date(statement.getLong(lastMessageAtDate)),
                        if (statement.isNull(notificationStatus)) null else statement.getLong(notificationStatus) != 0L,
                        if (statement.isNull(isDeleted)) null else statement.getLong(isDeleted) != 0L,
                    )
                )
            }
            list
        }
    }

    private fun text(statement: SQLiteStatement, index: Int): String? =
        if (statement.isNull(index)) null else statement.getText(index)
}
