/*
 * Chooses between drawing and skipping from dirty bits built from changedFlags, the scope and the
 * index. When it draws, it remembers a click callback bound to the current entry and its handler,
 * and rebuilds that callback only when either of them changes.
 */
package com.albelix.v2.appointments.ui;

import androidx.compose.foundation.lazy.l_2;
import androidx.compose.foundation.text.x0_2;
import androidx.compose.runtime.v_2;
import androidx.compose.runtime.x_2;

import java.util.ArrayList;

import mm.v0_2;

/** Content of one lazy list item: renders the entry at the given index as a card. */
public final class LazyItemContent implements an.g_2 {
    public final ArrayList items;
    public final long containerColor;
    public final long contentColor;
    public final long borderColor;
    public final an.c_2 onItemClick;

    public LazyItemContent(ArrayList items, long containerColor, long contentColor, long borderColor,
            an.c_2 onItemClick) {
        this.items = items;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.borderColor = borderColor;
        this.onItemClick = onItemClick;
    }

    @Override
    public final Object f(Object p1, Object p2, Object p3, Object p4) {
        l_2 scope = (l_2) p1;
        int index = ((Number) p2).intValue();
        v_2 composer = (v_2) p3;
        int changedFlags = ((Number) p4).intValue();
        int dirty;
        // When neither bit of mask 6 is set, the scope is compared, and 4 is added if it changed,
        // 2 if not.
        if ((changedFlags & 6) == 0) dirty = (composer.changed(scope) ? 4 : 2) | changedFlags;
        else dirty = changedFlags;
        // Likewise for mask 48: 32 is added if the index changed, 16 if not.
        if ((changedFlags & 48) == 0) dirty |= ((x_2) composer).f(index) ? 32 : 16;
        // With changedFlags 0 and nothing changed, dirty is 18, and 18 & 147 is not 146, so the
        // card is drawn; with changedFlags 128, dirty is 130 | 16 = 146, so drawing is skipped.
        boolean shouldRender = (dirty & 147) != 146;
        x_2 composerImpl = (x_2) composer;
        if (composerImpl.S(dirty & 1, shouldRender)) {
            int trace = androidx.compose.runtime.a0_2.a;
            // An index outside items throws IndexOutOfBoundsException, and an element that is not
            // a kj.m_2 throws ClassCastException.
            kj.m_2 item = (kj.m_2) items.get(index);
            composerImpl.a0(1191103592);
            String appointmentTypeTitle = item.getDisplayName();
            an.c_2 onItemClick = this.onItemClick;
            boolean changed = composerImpl.changed(onItemClick) | composerImpl.changed(item);
            Object value = composerImpl.rememberedValue();
            // A new callback is made when onItemClick or the item changed or nothing was
            // remembered yet, so a click never reaches a stale entry.
            if (changed || value == v_2.Companion.getEmpty()) {
                value = new x0_2(2, onItemClick, item);
                composerImpl.updateRememberedValue(value);
            }
            an.a_2 onClick = (an.a_2) value;
            AppointmentTypeListKt.AppointmentTypeCard(
    appointmentTypeTitle,
    containerColor,
    contentColor,
    borderColor,
    onClick,
    composerImpl,
    0
)
       ;
            // Reached only after a0 on the drawing branch; the skip branch calls U and neither of
            // these.
            composerImpl.t(false);
        } else composerImpl.U();
        return v0_2.INSTANCE;
    }
}
