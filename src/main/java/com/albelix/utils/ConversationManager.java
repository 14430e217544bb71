package com.albelix.utils;

import app.club.AppSession;
import profile.MemberProfile;

import com.albelix.personalComm.ConversationListFragment;
import com.albelix.personalComm.MessageListActivity;
import com.albelix.personalComm.PCConversation;
import com.albelix.personalComm.PCMessage;
import com.albelix.personalComm.repository.ConversationRepository;
import com.albelix.personalComm.repository.MessagesRepository;
import com.albelix.myfitapplib.App;
import com.amazonaws.amplify.generated.graphql.UpdateReceivedAndReadTimeInMessageMutation;
import com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient;

import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import api.ApiConversation;
import app.clicks.TaskRunnable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Loads the member's conversations for the personal-communication screens from the message store.
 */
public final class ConversationManager {

    private static ConversationManager instance;

    public final MessagesRepository messageStore;

    /** Updates of the member's side of a conversation, for the screens that show it. */
    public final BehaviorSubject<PCUserConversation> userConversationSubject = BehaviorSubject.create();

    /** The stored conversation rows, whose unread counts the sync sets, and their server sync. */
    private final ConversationRepository conversationStore = ConversationRepository.getInstance();

    /** The conversation store under the name the sync (utils.TaskRunnable kind 0) reads. */
    public final ConversationRepository repository = conversationStore;

    /** Runs the sync with the server off the main thread. */
    private static final ExecutorService SYNC = Executors.newSingleThreadExecutor();

    /** The member's unread messages as the last sync counted them; a sync starts from 0. */
    public int unreadCount;

    /** Publishes unreadCount: 0 when a sync starts, then the new count. */
    public final BehaviorSubject<Integer> unreadCountSubject = BehaviorSubject.create();

    private ConversationManager(MessagesRepository messageStore) {
        this.messageStore = messageStore;
    }

    private static String memberId() {
        MemberProfile profile = AppSession.getInstance().getProfile();
        return profile != null ? profile.getMemberId() : null;
    }

    /**
     * Sets each of the member's stored conversations' unread count to its stored messages not yet
     * read. With no signed-in member nothing changes.
     */
    public void syncConversations() {
        String userId = memberId();
        if (userId == null) {
            return;
        }
        messageStore.getConversationsByUserIdAsync(userId).thenAccept(conversations -> {
            for (PCConversation conversation : conversations) {
                if (conversation.conversationId == null) {
                    continue;
                }
                messageStore.getMessagesByConversationIdAsync(conversation.conversationId).thenAccept(messages -> {
                    int unread = 0;
                    for (PCMessage message : messages) {
                        if (message.readTime == null) {
                            unread++;
                        }
                    }
                    conversationStore.updateUnreadCountAsync(userId, conversation.conversationId, unread);
                });
            }
        });
    }

    /**
     * Reports to the server, one UpdateReceivedAndReadTimeInMessageMutation per message, the
     * received and read times of the member's stored messages that are not reported yet;
     * MessageReadCallback marks them reported once the server took them. Messages neither received
     * nor read on this device, and all messages when there is no signed-in member or no AppSync
     * client, are left alone.
     */
    public void syncMessages() {
        String userId = memberId();
        if (userId == null) {
            return;
        }
        AWSAppSyncClient client = AppSyncClientProvider.getClient(App.instance);
        if (client == null) {
            return;
        }
        messageStore.getConversationsByUserIdAsync(userId).thenAccept(conversations -> {
            for (PCConversation conversation : conversations) {
                if (conversation.conversationId == null) {
                    continue;
                }
                messageStore.getMessagesByConversationIdAsync(conversation.conversationId).thenAccept(messages -> {
                    for (PCMessage message : messages) {
                        boolean receivedPending = message.receivedTime != null && !message.syncReceivedTime;
                        boolean readPending = message.readTime != null && !message.syncReadTime;
                        if (!receivedPending && !readPending) {
                            continue;
                        }
                        syncMessage(client, userId, message);
                    }
                });
            }
        });
    }

    /**
     * Reports the message's received and read times to the server, as syncMessages does for each
     * unreported one; with no signed-in member or no AppSync client nothing is sent.
     */
    public void syncMessage(PCMessage message) {
        String userId = memberId();
        AWSAppSyncClient client = userId != null ? AppSyncClientProvider.getClient(App.instance) : null;
        if (client != null && message.conversationId != null) {
            syncMessage(client, userId, message);
        }
    }

    private void syncMessage(AWSAppSyncClient client, String userId, PCMessage message) {
        UpdateReceivedAndReadTimeInMessageMutation mutation = UpdateReceivedAndReadTimeInMessageMutation.builder()
                .conversationId(message.conversationId)
                .messageId(message.id)
                .userId(userId)
                .receivedTime(awsDateTime(message.receivedTime))
                .readTime(awsDateTime(message.readTime))
                .build();
        client.mutate(mutation).enqueue(new MessageReadCallback(this, message));
    }

    /** The time as an AWSDateTime text in UTC, or null for none. */
    private static String awsDateTime(Date time) {
        if (time == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(time);
    }

    /** Recounts the navigation bar's unread total. */
    public void refresh() {
        UnreadCountManager.getInstance().refresh();
    }

    /** Counts the member's unread messages into unreadCount and publishes it on the main thread. */
    public void syncUnreadCount() {
        String userId = memberId();
        if (userId == null) {
            return;
        }
        Handler mainHandler = new Handler(Looper.getMainLooper());
        conversationStore.getTotalUnreadCountAsync(userId).thenAccept(count -> mainHandler.post(() -> {
            unreadCount = count;
            unreadCountSubject.onNext(count);
        }));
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

    /**
     * Syncs the member's conversations with the server (utils.TaskRunnable kind 0; offline the
     * stored ones stay), then hands the stored ones to the list on the main thread.
     * With no signed-in member the list gets none and shows its empty state.
     */
    public void fetchConversations(ConversationListFragment fragment) {
        MemberProfile profile = AppSession.getInstance().getProfile();
        String userId = profile != null ? profile.getMemberId() : null;
        Handler mainHandler = new Handler(Looper.getMainLooper());
        if (userId == null) {
            mainHandler.post(new TaskRunnable(16, fragment, new ArrayList<ApiConversation>()));
            return;
        }
        CompletableFuture.runAsync(() -> {
            try {
                new com.albelix.utils.TaskRunnable(this, 0).run();
            } catch (RuntimeException offline) {
                // The stored conversations are listed.
            }
        }, SYNC).thenCompose(done -> messageStore.getConversationsByUserIdAsync(userId)).thenAccept(stored -> {
            List<ApiConversation> conversations = new ArrayList<>(stored.size());
            for (PCConversation c : stored) {
                conversations.add(new ApiConversation(c.userConversationId, c.id, c.name, c.description,
                        c.displayPictureUrl, c.userId, c.conversationId, c.unreadCount, c.lastMessage,
                        c.lastMessageAt, c.notificationStatus, c.isDeleted));
            }
            mainHandler.post(new TaskRunnable(16, fragment, conversations));
        });
    }
}
