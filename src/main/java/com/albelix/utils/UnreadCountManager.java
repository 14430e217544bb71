package com.albelix.utils;

import android.os.Handler;
import android.os.Looper;

import app.club.AppSession;
import io.reactivex.subjects.BehaviorSubject;
import profile.MemberProfile;

import com.albelix.personalComm.repository.ConversationRepository;

/**
 * The member's total of unread personal-communication messages over all conversations. refresh()
 * recounts it from the stored conversations; the new total is kept in lastUpdatedTotalUnreadCount
 * and published to unreadCountSubject on the main thread (the navigation bar's badge listens).
 */
public final class UnreadCountManager {

    private static UnreadCountManager instance;

    public final BehaviorSubject<Integer> unreadCountSubject = BehaviorSubject.create();
    public int lastUpdatedTotalUnreadCount;

    private final ConversationRepository repository = ConversationRepository.getInstance();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UnreadCountManager() {
    }

    public static synchronized UnreadCountManager getInstance() {
        if (instance == null) {
            instance = new UnreadCountManager();
        }
        return instance;
    }

    /** Recounts the signed-in member's unread messages; with no member nothing changes. */
    public void refresh() {
        MemberProfile profile = AppSession.getInstance().getProfile();
        String userId = profile != null ? profile.getMemberId() : null;
        if (userId == null) {
            return;
        }
        repository.getTotalUnreadCountAsync(userId).thenAccept(count -> mainHandler.post(() -> {
            lastUpdatedTotalUnreadCount = count;
            unreadCountSubject.onNext(count);
        }));
    }
}
