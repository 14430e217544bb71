/*
 * Captures the index, both callbacks, four colors and modifier of one
 * MfaComposables.MFAOTPInputComponent_FshNVzU call. Each invoke with a Composer replays the call
 * with them. It carries two flag words, and only the first is adjusted before the replay.
 */
package com.albelix.v2.mfaui;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

// Restart lambda that recomposes the MFA OTP input component.
public final class MfaOtpInputComponentLambda implements Function2 {

    /**
     * Forwarded unchanged as the first argument, ahead of both callbacks.
     */
    public final int index;
    public final Function1 onValueChange;
    public final Function1 onAction;
    public final long textColor;
    public final long backgroundColor;
    public final long borderColor;
    public final long labelColor;
    public final Modifier modifier;
    public final int changedFlags;
    /**
     * Passed to the call exactly as captured, with no bit set and no updateChangedFlags.
     */
    public final int extraFlags;

    public MfaOtpInputComponentLambda(int index, Function1 onValueChange, Function1 onAction, long textColor, long backgroundColor, long borderColor, long labelColor, Modifier modifier, int changedFlags, int extraFlags) {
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
        Composer composerObj = (Composer) composer;
        ((Integer) intArg).intValue();
        // Only changedFlags gets bit 0 set; for example, 2 goes into updateChangedFlags as 3.
        int flags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        // The four long colors share one type, so this argument order, text, background, border,
        // then label, has to match the callee's by hand.
        MfaComposables.MFAOTPInputComponent_FshNVzU(index, onValueChange, onAction, textColor, backgroundColor, borderColor, labelColor, modifier, composerObj, flags, extraFlags);
        return Unit.INSTANCE;
    }
}
