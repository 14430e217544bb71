/*
 * Composable content with three shapes, fixed by the constructor that built it: a colored label, a
 * text drawn by hk.h_2.a, or the verification top app bar with a back callback. The argument field
 * holds a String for the first two shapes and a callback for the third, and invoke casts it to
 * match renderIndex.
 */
package com.albelix.v2.appointments.ui;

import androidx.compose.runtime.a4_2;
import androidx.compose.runtime.v_2;

import com.albelix.v2.login.ui.VerificationUi;

import mm.v0_2;

public final class DelegatingComposable implements an.e {
    public final int renderIndex;
    public final int flags;
    public final Object argument;
    public final long color;

    /**
     * Sets renderIndex 0; the second int is discarded.
     */
    public DelegatingComposable(int flags, int unused, long color, String text) {
        renderIndex = 0;
        this.flags = flags;
        this.argument = text;
        this.color = color;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (renderIndex) {
            case 0: {
        String it = (String) argument;
        v_2 composer = (v_2) p1;
        ((Integer) p2).getClass();
        // Unlike the other two cases, flags is passed unchanged and the last argument is always
        // a4_2.a(7); the cast of p2 throws on null or a non-Integer.
        AppointmentTextKt.ColoredLabel(
    it,
    color,
    composer,
    flags,
    a4_2.a(7)
)
       ;
        return v0_2.INSTANCE;
            }
            case 1: {
        String it = (String) argument;
        v_2 composer = (v_2) p1;
        ((Integer) p2).intValue();
        hk.h_2.a(
    it,
    color,
    composer,
    a4_2.a(flags | 1)
)
       ;
        return v0_2.INSTANCE;
            }
            default: {
        // Only the third constructor sets renderIndex 2, so here argument is always the back
        // callback.
        an.a_2 onBackClick = (an.a_2) argument;
        v_2 composer = (v_2) p1;
        ((Integer) p2).intValue();
        VerificationUi.VerificationTopAppBar_Iv8Zu3U(
    color,
    onBackClick,
    composer,
    a4_2.a(flags | 1)
)
       ;
        return v0_2.INSTANCE;
            }
        }
    }

    /**
     * Sets renderIndex 1, so invoke draws the text through hk.h_2.a with flags given bit 0.
     */
    public DelegatingComposable(int flags, String text, long color) {
        renderIndex = 1;
        this.argument = text;
        this.color = color;
        this.flags = flags;
    }

    /**
     * Sets renderIndex 2; argument then holds the callback rather than a String.
     */
    public DelegatingComposable(long color, an.a_2 onBackClick, int flags) {
        renderIndex = 2;
        this.color = color;
        this.argument = onBackClick;
        this.flags = flags;
    }
}
