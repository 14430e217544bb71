/*
 * Composable content that draws one appointment type card from the stored text, three colors and
 * click callback.
 */
package com.albelix.v2.appointments.ui;

import androidx.compose.runtime.a4_2;
import androidx.compose.runtime.v_2;

import mm.v0_2;

public final class ItemRowContent implements an.e {
    public final String text;
    public final long containerColor;
    public final long contentColor;
    public final long borderColor;
    public final an.a_2 onClick;

    /**
     * The last int is discarded.
     */
    public ItemRowContent(String text, long containerColor, long contentColor, long borderColor, an.a_2 onClick,
            int unused) {
        this.text = text;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.borderColor = borderColor;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        v_2 composer = (v_2) p1;
        ((Integer) p2).getClass();
        // Flags are always a4_2.a(0b1), whatever the caller passes. The second argument is only
        // cast, so null or a non-Integer throws.
        AppointmentTypeListKt.AppointmentTypeCard(
    text,
    containerColor,
    contentColor,
    borderColor,
    onClick,
    composer,
    a4_2.a(0b1)
)
       ;
        return v0_2.INSTANCE;
    }
}
