package api

/**
 * A member's conversation as the messaging API returns it; the conversation list turns each into
 * a PCConversation.
 */
class ApiConversation(
    @JvmField val userConversationId: String,
    @JvmField val id: String?,
    @JvmField val name: String?,
    @JvmField val description: String?,
    @JvmField val displayPictureUrl: String?,
    @JvmField val userId: String?,
    @JvmField val conversationId: String?,
    @JvmField val unreadCount: Int?,
    @JvmField val lastMessage: String?,
    @JvmField val lastMessageAt: String?,
    @JvmField val notificationStatus: Boolean?,
    @JvmField val isDeleted: Boolean?,
)
