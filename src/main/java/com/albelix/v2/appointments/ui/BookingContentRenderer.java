/*
 * Composable content that draws one appointment card. It forwards the stored item, the three
 * colors, the select callback, the leading and trailing content, and the padding to
 * AppointmentSlotScreensKt.AppointmentCard, together with the composer it is invoked with.
 */
package com.albelix.v2.appointments.ui;

import androidx.compose.runtime.a4_2;
import androidx.compose.runtime.v_2;

import mm.v0_2;

public final class BookingContentRenderer implements an.e {
    public final kj.i_2 item;
    public final long containerColor;
    public final long contentColor;
    public final long borderColor;
    public final an.c_2 onSelect;
    public final an.a_2 leadingContent;
    public final an.a_2 trailingContent;
    public final long padding;
    public final int flags;

    public BookingContentRenderer(kj.i_2 item, long containerColor, long contentColor, long borderColor,
            an.c_2 onSelect, an.a_2 leadingContent, an.a_2 trailingContent, long padding, int flags) {
        this.item = item;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.borderColor = borderColor;
        this.onSelect = onSelect;
        this.leadingContent = leadingContent;
        this.trailingContent = trailingContent;
        this.padding = padding;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        v_2 composer = (v_2) p1;
        ((Integer) p2).intValue();
        // The second argument is only unboxed, which fails on null or a non-Integer, and its value
        // is not used. The stored flags get bit 0 set before a4_2.a, so flags 6 becomes 7.
        AppointmentSlotScreensKt.AppointmentCard(
    item,
    containerColor,
    contentColor,
    borderColor,
    onSelect,
    leadingContent,
    trailingContent,
    padding,
    composer,
    a4_2.a(flags | 1)
)
       ;
        return v0_2.INSTANCE;
    }
}
