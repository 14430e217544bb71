package com.albelix.personalComm.repository

import app.club.AppSession
import com.albelix.database.MFADatabase
import com.albelix.myfitapplib.App
import com.albelix.personalComm.PCConversation
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.future.future
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import models.SyncConversationApiResponse
import org.json.JSONObject
import request.ConversationSyncRequest

/**
 * The member's stored conversation rows (pc_conversation), read and written on Dispatchers.IO, and
 * their sync with the server's conversations and messages.
 */
class ConversationRepository private constructor() {

    companion object {
        private var instance: ConversationRepository? = null

        @JvmStatic
        fun getInstance(): ConversationRepository {
            return instance ?: ConversationRepository().also { instance = it }
        }
    }

    private val database by lazy { MFADatabase.getDatabase(App.getAppContext()!!) }

    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * Asks the server for the conversations and messages of [userId] (the signed-in member when
     * null; none without one) and stores them as that member's, blocking the calling thread until done. A message's
     * received or read time known on this device only is kept with its unreported flag, so a read
     * not reported yet is not undone. A failed request throws.
     */
    fun fetchConversations(userId: String?): List<PCConversation> {
        val id = userId ?: AppSession.getInstance().profile?.memberId ?: return emptyList()
        val response = runBlocking {
            suspendCancellableCoroutine<Any?> { cont -> ConversationSyncRequest(id, ContinuationCallback(cont, 0)).execute() }
        } as SyncConversationApiResponse
        for (api in response.userConversations) {
            val at = if (api.lastMessageAt == null) null else ConversationSyncRequest.date(JSONObject().put("t", api.lastMessageAt), "t")
            database.conversationDao().insert(PCConversation(api.userConversationId, api.id, api.name, api.description,
                api.displayPictureUrl, id, api.conversationId, api.unreadCount, api.lastMessage, api.lastMessageAt,
                at, api.notificationStatus, api.isDeleted))
        }
        for ((conversationId, messages) in response.messages.groupBy { it.conversationId }) {
            val stored = if (conversationId == null) emptyMap() else
                database.messageDao().getByConversationId(conversationId).associateBy { it.id }
            for (message in messages) {
                val local = stored[message.id]
                if (local != null && message.receivedTime == null && local.receivedTime != null) {
                    message.receivedTime = local.receivedTime
                }
                if (local != null && message.readTime == null && local.readTime != null) {
                    message.readTime = local.readTime
                }
                database.messageDao().insert(message)
            }
        }
        return database.conversationDao().getByUserId(id)
    }

    /** The member's unread messages summed over the stored conversations not deleted. */
    fun getTotalUnreadCountAsync(userId: String): CompletableFuture<Int> =
        scope.future { database.conversationDao().getTotalUnreadCount(userId) }

    /** Sets the member's unread count of the conversation; with no conversation id nothing changes. */
    fun updateUnreadCountAsync(userId: String, conversationId: String?, unreadCount: Int): CompletableFuture<Unit> =
        scope.future {
            if (conversationId != null) {
                database.conversationDao().updateUnreadCount(userId, conversationId, unreadCount)
            }
        }
}
