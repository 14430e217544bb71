package com.albelix.utils;

import android.os.Handler;

import java.util.function.Consumer;

import clicks.PostedAction;
import clicks.ResultConsumer;
import app.club.AppSession;
import members.MemberProfile;

public final class UnreadCountConsumer implements Consumer {
    public final Handler handler;
    public final int kind;
    public final PCUserConversation conversation;
    public final UnreadCountHandler owner;

    /**
     * This constructor sets kind 0; the other, with handler before conversation, sets kind 1.
     * Argument order alone picks the mode.
     */
    public UnreadCountConsumer(UnreadCountHandler owner, PCUserConversation conversation, Handler handler) {
        kind = 0;
        this.owner = owner;
        this.conversation = conversation;
        this.handler = handler;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        Handler postHandler = this.handler;
        PCUserConversation userConversation = this.conversation;
        UnreadCountHandler unreadHandler = this.owner;
        switch (i) {
            case 0:
                // Kind 0 asks whether this conversation's unread count was already synced, then
                // hands the answer to a kind-1 consumer.
                unreadHandler.manager.repository.totalUnreadCountAlreadySyncedAsync(userConversation).thenAccept(new UnreadCountConsumer(unreadHandler, postHandler, userConversation));
                return;
            default:
                // For kind 1, obj must be a Boolean; true skips the increment.
                if (!((Boolean) obj).booleanValue()) {
                    MemberProfile member = AppSession.getInstance().getMember();
                    // Without a member id the count cannot be incremented, so only a refresh is
                    // posted.
                    if (member == null || member.getMemberId() == null) {
                        postHandler.post(new RefreshRunnable(unreadHandler, 0));
                    } else {
                        unreadHandler.manager.repository.incrementTotalUnreadCountByOneAsync(member.getMemberId()).thenAccept(new ResultConsumer(8, unreadHandler, postHandler));
                    }
                }
                // This is posted whether or not the count changed.
                postHandler.post(new PostedAction(20, unreadHandler, userConversation));
                return;
        }
    }

    public UnreadCountConsumer(UnreadCountHandler owner, Handler handler, PCUserConversation conversation) {
        this.kind = 1;
        this.owner = owner;
        this.handler = handler;
        this.conversation = conversation;
    }
}
