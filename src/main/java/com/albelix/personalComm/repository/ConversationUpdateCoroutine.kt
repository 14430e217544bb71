package com.albelix.personalComm.repository

import com.amazonaws.amplify.generated.graphql.OnUpdateLastMessageInUserConversationSubscription
import com.albelix.utils.PCUserConversation

class ConversationUpdateCoroutine(private val repository: ConversationRepository,
                                  private val conversation: PCUserConversation,
                                  private val updatedConversation: OnUpdateLastMessageInUserConversationSubscription.OnUpdateLastMessageInUserConversation,
) {
    /**
     * Applies a last-message update from the subscription to the given conversation; suspends
     * until the repository has finished.
     */
    suspend operator fun invoke() {
             repository.updateFromSubscription(
                conversation,
                updatedConversation
            )
    }

}
