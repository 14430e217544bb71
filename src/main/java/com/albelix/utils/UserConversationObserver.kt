package com.albelix.utils

/**
 * Hands user-conversation updates to [manager], which publishes them to its screens.
 */
class UserConversationObserver(@JvmField val manager: ConversationManager)
