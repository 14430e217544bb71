/*
 * Captures the items, state, loading, empty and refreshing flags and the three callbacks of one
 * MyBookingsKt.PullToRefreshList call. Each invoke with a composer replays the call with them.
 */
package com.albelix.v2.mybookings.ui;

import androidx.compose.runtime.a4_2;
import androidx.compose.runtime.v_2;

import an.a_2;
import an.c_2;
import an.e;

import java.util.List;

import mm.v0_2;

import qh.j_2;

// Restart lambda that recomposes MyBookingsKt.PullToRefreshList.
public final class BookingsListLambda implements e {

    public final List items;
    public final j_2 state;
    public final boolean loading;
    public final boolean empty;
    public final a_2 onRetry;
    public final boolean refreshing;
    public final a_2 onCancel;
    public final c_2 onRefresh;

    public BookingsListLambda(List items, j_2 state, boolean loading, boolean empty, a_2 onRetry, boolean refreshing, a_2 onCancel, c_2 onRefresh, int changedFlags) {
        this.items = items;
        this.state = state;
        this.loading = loading;
        this.empty = empty;
        this.onRetry = onRetry;
        this.refreshing = refreshing;
        this.onCancel = onCancel;
        this.onRefresh = onRefresh;
    }

    @Override
    public final Object invoke(Object composer, Object intArg) {
        // The composer must be a v_2, and the second argument an Integer; anything else throws
        // ClassCastException.
        v_2 composerObj = (v_2) composer;
        ((Integer) intArg).intValue();
        int flags = a4_2.a(1);
        // Arguments go out in field order; loading, empty and refreshing are all booleans, so a
        // reordering would compile but mix them up.
        MyBookingsKt.PullToRefreshList(items, state, loading, empty, onRetry, refreshing, onCancel, onRefresh, composerObj, flags);
        return v0_2.INSTANCE;
    }
}
