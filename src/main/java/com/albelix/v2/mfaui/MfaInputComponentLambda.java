package com.albelix.v2.mfaui;

import androidx.compose.runtime.a4_2;
import androidx.compose.runtime.v_2;
import androidx.compose.ui.d0_2;
import androidx.compose.ui.focus.n0_2;

import an.a_2;
import an.c_2;
import an.e;

import mm.v0_2;

// Restart lambda that recomposes the MFA input component.
public final class MfaInputComponentLambda implements e {

    public final String title;
    public final c_2 onValueChange;
    public final a_2 onSubmit;
    public final n0_2 focusOrder;
    public final boolean enabled;
    public final long textColor;
    public final long backgroundColor;
    public final long borderColor;
    public final long labelColor;
    public final d0_2 modifier;
    public final int changedFlags;

    /**
     * The parameter order matches MfaInputComponent. The four colors are all long, so swapping two
     * of them still compiles.
     */
    public MfaInputComponentLambda(String title, c_2 onValueChange, a_2 onSubmit, n0_2 focusOrder, boolean enabled, long textColor, long backgroundColor, long borderColor, long labelColor, d0_2 modifier, int changedFlags) {
        this.title = title;
        this.onValueChange = onValueChange;
        this.onSubmit = onSubmit;
        this.focusOrder = focusOrder;
        this.enabled = enabled;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.borderColor = borderColor;
        this.labelColor = labelColor;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object intArg) {
        v_2 composerObj = (v_2) composer;
        ((Integer) intArg).intValue();
        // Sets bit 0 of changedFlags before passing it on; for example, 4 becomes 5.
        int flags = a4_2.a(changedFlags | 1);
        // Only one flags word is passed here, unlike the OTP component, which also takes
        // extraFlags.
        MfaComposables.MfaInputComponent(title, onValueChange, onSubmit, focusOrder, enabled, textColor, backgroundColor, borderColor, labelColor, modifier, composerObj, flags);
        return v0_2.INSTANCE;
    }
}
