package com.albelix.utils;

import app.club.AppSession;
import profile.MemberProfile;

import com.albelix.personalComm.MessageListActivity;
import com.albelix.personalComm.PCConversation;
import com.albelix.personalComm.repository.MessagesRepository;

/**
 * Loads the member's conversations for the personal-communication screens from the message store.
 */
public final class ConversationManager {

    private static ConversationManager instance;

    public final MessagesRepository messageStore;

    private ConversationManager(MessagesRepository messageStore) {
        this.messageStore = messageStore;
    }

    public static synchronized ConversationManager getInstance() {
        if (instance == null) {
            instance = new ConversationManager(MessagesRepository.getInstance());
        }
        return instance;
    }

    /**
     * Loads the member's conversations and hands the screen its own one, then the screen shows it.
     * With no signed-in member nothing is loaded and the screen shows its empty state.
     */
    public void fetchConversations(MessageListActivity activity) {
        MemberProfile profile = AppSession.getInstance().getProfile();
        String userId = profile != null ? profile.getMemberId() : null;
        if (userId == null) {
            activity.runOnUiThread(activity::updateEmptyState);
            return;
        }
        messageStore.getConversationsByUserIdAsync(userId).thenAccept(conversations -> {
            PCConversation found = null;
            for (PCConversation conversation : conversations) {
                if (conversation.conversationId != null && conversation.conversationId.equals(activity.conversationId)) {
                    found = conversation;
                    break;
                }
            }
            PCConversation conversation = found;
            activity.runOnUiThread(() -> activity.showConversation(conversation));
        });
    }
}
