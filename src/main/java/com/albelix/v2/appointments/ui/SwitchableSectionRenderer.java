/*
 * Forwards one stored color, width and height to one of three separator functions: index 0 goes to
 * AppointmentSlotScreensKt.DashedDivider, 1 to SessionDetailSubviewsKt.DashedLine, and any other
 * index to SessionSubviewsKt.DashedDivider.
 */
package com.albelix.v2.appointments.ui;

import androidx.compose.runtime.a4_2;
import androidx.compose.runtime.v_2;

import mm.v0_2;

/** Draws a dashed separator; the render index selects which screen's implementation is used. */
public final class SwitchableSectionRenderer implements an.e {
    public final int renderIndex;
    public final long color;
    public final float width;
    public final float height;

    /**
     * The fourth int is discarded, and renderIndex stays fixed for the life of the object.
     */
    public SwitchableSectionRenderer(long color, float width, float height, int unused, int renderIndex) {
        this.renderIndex = renderIndex;
        this.color = color;
        this.width = width;
        this.height = height;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (renderIndex) {
            case 0: {
        // p2 is only cast, so null or a non-Integer throws; its value is ignored in every case.
        v_2 composer = (v_2) p1;
        ((Integer) p2).getClass();
        // This case passes a4_2.a(0b1), while the other two pass a4_2.a(0b0110110001).
        AppointmentSlotScreensKt.DashedDivider(
    color,
    width,
    height,
    composer,
    a4_2.a(0b1)
)
       ;
        return v0_2.INSTANCE;
            }
            case 1: {
        v_2 composer = (v_2) p1;
        ((Integer) p2).getClass();
        com.albelix.v2.sessionDetail.subviews.SessionDetailSubviewsKt.DashedLine(
    color,
    width,
    height,
    composer,
    a4_2.a(0b0110110001)
)
       ;
        return v0_2.INSTANCE;
            }
            default: {
        v_2 composer = (v_2) p1;
        ((Integer) p2).getClass();
        com.albelix.v2.sessions.ui.subviews.SessionSubviewsKt.DashedDivider(
    color,
    width,
    height,
    composer,
    a4_2.a(0b0110110001)
)
       ;
        return v0_2.INSTANCE;
            }
        }
    }
}
