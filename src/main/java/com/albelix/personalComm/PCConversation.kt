package com.albelix.personalComm

import api.ApiConversation
import java.util.Date

/**
 * A member's conversation as stored in pc_conversation: the conversation's name, description and
 * picture, the member's unread count, the last message and its time, whether notifications are
 * on, and whether the conversation was deleted.
 */
class PCConversation(
    @JvmField val userConversationId: String,
    @JvmField val id: String?,
    @JvmField val name: String?,
    @JvmField val description: String?,
    @JvmField val displayPictureUrl: String?,
    @JvmField val userId: String?,
    @JvmField val conversationId: String?,
    @JvmField var unreadCount: Int?,
    @JvmField val lastMessage: String?,
    @JvmField val lastMessageAt: String?,
    @JvmField val lastMessageAtDate: Date?,
    @JvmField val notificationStatus: Boolean?,
    @JvmField val isDeleted: Boolean?,
) {

    /** The stored form of a conversation the API returned; its last-message time is read as given. */
    constructor(api: ApiConversation) : this(
        api.userConversationId, api.id, api.name, api.description, api.displayPictureUrl, api.userId,
        api.conversationId, api.unreadCount, api.lastMessage, api.lastMessageAt, null,
        api.notificationStatus, api.isDeleted,
    )
}
