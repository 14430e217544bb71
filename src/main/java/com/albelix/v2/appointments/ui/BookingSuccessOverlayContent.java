/*
 * Composable content that draws the booking success overlay by passing the stored content,
 * modifier, label and spacing to AppointmentBookingSuccessOverlay__jt2gSs.
 */
package com.albelix.v2.appointments.ui;

import androidx.compose.runtime.a4_2;
import androidx.compose.runtime.v_2;

import mm.v0_2;

public final class BookingSuccessOverlayContent implements an.e {
    public final an.a_2 content;
    public final androidx.compose.ui.d0_2 modifier;
    public final String label;
    public final float spacing;
    public final int changedFlags;
    public final int extraFlags;

    public BookingSuccessOverlayContent(an.a_2 content, androidx.compose.ui.d0_2 modifier, String label, float spacing,
            int changedFlags, int extraFlags) {
        this.content = content;
        this.modifier = modifier;
        this.label = label;
        this.spacing = spacing;
        this.changedFlags = changedFlags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        v_2 composer = (v_2) p1;
        ((Integer) p2).intValue();
        // changedFlags gets bit 0 set before going through a4_2.a, so 0 becomes 1, while
        // extraFlags is passed unchanged; the second argument is only unboxed.
        AppointmentBookingSuccessOverlayKt.AppointmentBookingSuccessOverlay__jt2gSs(
    content,
    modifier,
    label,
    spacing,
    composer,
    a4_2.a(changedFlags | 1),
    extraFlags
)
       ;
        return v0_2.INSTANCE;
    }
}
