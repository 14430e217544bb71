package com.albelix.personalComm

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
)
