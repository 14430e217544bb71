package com.albelix.personalComm.repository

import app.club.AppSession
import com.albelix.database.MFADatabase
import com.albelix.myfitapplib.App
import com.albelix.personalComm.PCConversation
import com.albelix.personalComm.PCMessage
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.future.future

/**
 * The stored conversations and messages of personal communication, read and written on
 * Dispatchers.IO; each call returns a future the caller continues from.
 */
class MessagesRepository private constructor() {

    companion object {
        private var instance: MessagesRepository? = null

        @JvmStatic
        fun getInstance(): MessagesRepository {
            return instance ?: MessagesRepository().also { instance = it }
        }
    }

    /** The database is opened on first use, so getInstance itself does no database work. */
    private val database by lazy { MFADatabase.getDatabase(App.getAppContext()!!) }

    private val scope = CoroutineScope(Dispatchers.IO)

    fun getConversationsByUserIdAsync(userId: String): CompletableFuture<List<PCConversation>> =
        scope.future { database.conversationDao().getByUserId(userId) }

    /** The stored conversations of [userId], or of the signed-in member when null; none without one. */
    fun fetchConversations(userId: String?): CompletableFuture<List<PCConversation>> {
        val id = userId ?: AppSession.getInstance().profile?.memberId
            ?: return CompletableFuture.completedFuture(emptyList())
        return getConversationsByUserIdAsync(id)
    }

    /** The member's conversation with that id, or null when it is not stored. */
    fun getConversationByConversationIdAndUserIdAsync(
        conversationId: String,
        userId: String,
    ): CompletableFuture<PCConversation?> =
        scope.future { database.conversationDao().getByConversationIdAndUserId(conversationId, userId) }

    /** The conversation's stored messages, oldest first. */
    fun getMessagesByConversationIdAsync(conversationId: String): CompletableFuture<List<PCMessage>> =
        scope.future { database.messageDao().getByConversationId(conversationId) }

    /** Stores the message with its received and read times, replacing a stored one with its id. */
    fun saveMessageAsync(message: PCMessage): CompletableFuture<Unit> =
        scope.future { database.messageDao().insert(message) }

    /**
     * Records that the message's times reached the server: the received time always, the read time
     * too unless [receivedOnly] or the message has not been read yet.
     */
    fun updateMessageSyncTimesAsync(message: PCMessage, receivedOnly: Boolean): CompletableFuture<Unit> {
        message.syncReceivedTime = true
        if (!receivedOnly && message.readTime != null) {
            message.syncReadTime = true
        }
        val syncReceived = message.syncReceivedTime
        val syncRead = message.syncReadTime
        return scope.future { database.messageDao().updateSyncTimes(message.id, syncReceived, syncRead) }
    }
}
