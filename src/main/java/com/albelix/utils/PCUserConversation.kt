package com.albelix.utils

/**
 * The member's side of a conversation: which member and conversation it joins and how many of
 * its messages the member has not read. Subscription updates and unread-count syncs pass it on.
 */
class PCUserConversation(
    @JvmField val id: String,
    @JvmField val userId: String?,
    @JvmField val conversationId: String?,
    @JvmField var unreadCount: Int?,
)
