package com.albelix.utils;

public final class RefreshRunnable implements Runnable {
    public final int kind;
    public final UnreadCountHandler owner;

    public RefreshRunnable(UnreadCountHandler owner, int i) {
        this.kind = i;
        this.owner = owner;
    }

    @Override
    public final void run() {
        UnreadCountHandler unreadHandler;
        // Both kinds do the same thing: call refresh on the manager, on whatever thread runs this.
        switch (this.kind) {
            case 0:
                unreadHandler = this.owner;
                unreadHandler.manager.refresh();
                return;
            default:
                unreadHandler = this.owner;
                unreadHandler.manager.refresh();
                return;
        }
    }
}
