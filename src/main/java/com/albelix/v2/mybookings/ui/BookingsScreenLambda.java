/*
 * Holds a lifecycle owner, a view model and changed flags. Each invoke with a composer calls
 * MyBookingsKt.ObserveSessionsReload with them, after setting bit 0 of the flags and passing them
 * to a4_2.a. Both switch branches make that same call, so kind never changes the behaviour.
 */
package com.albelix.v2.mybookings.ui;

import androidx.compose.runtime.a4_2;
import androidx.compose.runtime.v_2;
import androidx.lifecycle.u1_2;

import an.e;

import com.albelix.v2.mybookings.viewmodel.MyBookingsViewModel2;

import mm.v0_2;

// Restart lambda that recomposes MyBookingsKt.ObserveSessionsReload.
public final class BookingsScreenLambda implements e {

    public final int changedFlags;
    public final int kind;
    public final u1_2 lifecycleOwner;
    public final MyBookingsViewModel2 viewModel;

    public BookingsScreenLambda(u1_2 lifecycleOwner, MyBookingsViewModel2 viewModel, int changedFlags, int kind) {
        this.kind = kind;
        this.lifecycleOwner = lifecycleOwner;
        this.viewModel = viewModel;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        v_2 composerObj = (v_2) composer;
        ((Integer) flags).intValue();
        switch (kind) {
            case 0: {
                // Example: changedFlags 6 reaches a4_2.a as 7, and 7 stays 7.
                int flagsUpdated = a4_2.a(changedFlags | 1);
                MyBookingsKt.ObserveSessionsReload(lifecycleOwner, viewModel, composerObj, flagsUpdated);
                break;
            }
            default: {
                int flagsUpdated2 = a4_2.a(changedFlags | 1);
                MyBookingsKt.ObserveSessionsReload(lifecycleOwner, viewModel, composerObj, flagsUpdated2);
                break;
            }
        }
        return v0_2.INSTANCE;
    }
}
