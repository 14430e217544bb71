package com.albelix.personalComm.repository

import com.albelix.database.MFADatabase
import com.albelix.myfitapplib.App
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.future.future

/**
 * The member's stored conversation rows (pc_conversation), read and written on Dispatchers.IO.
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
