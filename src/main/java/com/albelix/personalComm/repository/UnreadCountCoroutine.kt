package com.albelix.personalComm.repository

import com.albelix.utils.PCUserConversation

/**
 * Wraps the repository's unread count for an already synced conversation.
 */
class UnreadCountCoroutine(private val repository: ConversationRepository, private val conversation: PCUserConversation) {

    suspend operator fun invoke(): Any =
        repository.totalUnreadCountAlreadySynced(conversation)
}
