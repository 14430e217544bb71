package com.albelix.v2.mfaui;

import androidx.compose.runtime.a4_2;
import androidx.compose.runtime.v_2;
import androidx.compose.ui.d0_2;

import an.c_2;
import an.e;

import mm.v0_2;

// Restart lambda that recomposes the MFA OTP input component.
public final class MfaOtpInputComponentLambda implements e {

    public final int index;
    public final c_2 onValueChange;
    public final c_2 onAction;
    public final long textColor;
    public final long backgroundColor;
    public final long borderColor;
    public final long labelColor;
    public final d0_2 modifier;
    public final int changedFlags;
    public final int extraFlags;

    /**
     * The parameter order matches MFAOTPInputComponent_FshNVzU. The four long colors are adjacent,
     * so swapping two of them still compiles.
     */
    public MfaOtpInputComponentLambda(int index, c_2 onValueChange, c_2 onAction, long textColor, long backgroundColor, long borderColor, long labelColor, d0_2 modifier, int changedFlags, int extraFlags) {
        this.index = index;
        this.onValueChange = onValueChange;
        this.onAction = onAction;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.borderColor = borderColor;
        this.labelColor = labelColor;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object composer, Object intArg) {
        v_2 composerObj = (v_2) composer;
        ((Integer) intArg).intValue();
        // Bit 0 is set only on changedFlags; for example, 2 becomes 3.
        int flags = a4_2.a(changedFlags | 1);
        // extraFlags is forwarded unchanged.
        MfaComposables.MFAOTPInputComponent_FshNVzU(index, onValueChange, onAction, textColor, backgroundColor, borderColor, labelColor, modifier, composerObj, flags, extraFlags);
        return v0_2.INSTANCE;
    }
}
