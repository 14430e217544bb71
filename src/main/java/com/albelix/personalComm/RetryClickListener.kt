package com.albelix.personalComm

import com.albelix.utils.FlashMessage
import com.albelix.utils.FlashMessageListener

/**
 * The conversation list's retry button: hides the error and loads the conversations again.
 */
class RetryClickListener(private val fragment: ConversationListFragment) : FlashMessageListener {

    override fun onMessage(message: FlashMessage) {
        fragment.errorView.hide(true)
        fragment.showProgress()
        fragment.conversationManager.fetchConversations(fragment)
    }
}
