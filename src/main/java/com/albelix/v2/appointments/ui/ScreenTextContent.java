/*
 * Composable text for an AppointmentAlert. renderIndex 0 shows the alert's title and any other
 * index shows its message, each through md_2.Text_Nvy7gAk with the same fixed trailing arguments.
 * When S returns false, the branch calls U instead of drawing.
 */
package com.albelix.v2.appointments.ui;

import androidx.compose.material3.md_2;
import androidx.compose.runtime.v_2;
import androidx.compose.runtime.x_2;

import com.albelix.v2.appointments.viewmodel.AppointmentAlert;

import mm.v0_2;

public final class ScreenTextContent implements an.e {
    public final int renderIndex;
    public final AppointmentAlert viewModel;

    public ScreenTextContent(AppointmentAlert viewModel, int renderIndex) {
        this.renderIndex = renderIndex;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        AppointmentAlert viewModel = this.viewModel;
        switch (renderIndex) {
            case 0: {
        v_2 composer = (v_2) p1;
        int i = (Integer) p2;
        x_2 composerImpl = (x_2) composer;
        // S gets bit 0 of i and whether the low two bits differ from 2: for i = 2 the second value
        // is false and U runs, for i = 3 it is true and the title is drawn.
        if (composerImpl.S(i & 0b0001, (i & 0b0011) != 2)) {
            int trace = androidx.compose.runtime.a0_2.a;
            String title = viewModel.getTitle();
            // A null title is shown as the empty string, so the text call always gets a non-null
            // string.
            md_2.Text_Nvy7gAk(title == null ? "" : title,null,0L,null,0L,null,null,null,0L,null,null,0L,0,false,0,0,null,null,composerImpl, 0, 0, 262142)
;
        } else {
            composerImpl.U();
        }
        return v0_2.INSTANCE;
            }
            default: {
        v_2 composer = (v_2) p1;
        int i = (Integer) p2;
        x_2 composerImpl = (x_2) composer;
        if (composerImpl.S(i & 0b0001, (i & 0b0011) != 2)) {
            int trace = androidx.compose.runtime.a0_2.a;
            // Same null handling as the title, applied to the message.
            String message = viewModel.getMessage();
            md_2.Text_Nvy7gAk(message == null ? "" : message,null,0L,null,0L,null,null,null,0L,null,null,0L,0,false,0,0,null,null,composerImpl, 0, 0, 262142)
;
        } else {
            composerImpl.U();
        }
        return v0_2.INSTANCE;
            }
        }
    }
}
