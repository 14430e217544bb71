package models

import api.ApiConversation
import com.albelix.personalComm.PCMessage

/**
 * The answer to a conversation sync request (request.ConversationSyncRequest): the member's
 * conversations and their messages; ContinuationCallback kind 0 resumes its caller with it.
 */
class SyncConversationApiResponse(
    @JvmField val userConversations: List<ApiConversation>,
    @JvmField val messages: List<PCMessage>,
)
