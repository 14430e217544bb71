package com.albelix.v2.mybookings.ui;

import androidx.compose.runtime.a4_2;
import androidx.compose.runtime.v_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.List;

import kotlin.Unit;

import qh.j_2;

// Restart lambda that recomposes MyBookingsKt.PullToRefreshList.
public final class BookingsListLambda implements Function2 {

    public final List items;
    public final j_2 state;
    public final boolean loading;
    public final boolean empty;
    public final Function0 onRetry;
    public final boolean refreshing;
    public final Function0 onCancel;
    public final Function1 onRefresh;

    /**
     * The order matches PullToRefreshList. Booleans and callbacks sit next to values of the same
     * type, so a swap still compiles.
     */
    public BookingsListLambda(List items, j_2 state, boolean loading, boolean empty, Function0 onRetry, boolean refreshing, Function0 onCancel, Function1 onRefresh, int changedFlags) {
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
        v_2 composerObj = (v_2) composer;
        ((Integer) intArg).intValue();
        // The flags come from the constant 1 alone, so every recomposition passes the same value.
        int flags = a4_2.a(1);
        MyBookingsKt.PullToRefreshList(items, state, loading, empty, onRetry, refreshing, onCancel, onRefresh, composerObj, flags);
        return Unit.INSTANCE;
    }
}
