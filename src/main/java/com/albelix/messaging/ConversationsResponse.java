package com.albelix.messaging;

import java.util.List;

import api.ApiConversation;

/**
 * One page of the member's conversations as the messaging API returns it; null when the server
 * gives none.
 */
public class ConversationsResponse {

    public List<ApiConversation> userConversations;

    public List<ApiConversation> getUserConversations() {
        return userConversations;
    }
}
