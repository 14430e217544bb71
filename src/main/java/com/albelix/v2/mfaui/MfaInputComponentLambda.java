/*
 * Captures every argument of one MfaComposables.MfaInputComponent call: title, both callbacks,
 * focus requester, enabled flag, four colors and modifier. Each invoke with a Composer replays the
 * call with them, changing nothing except the changed flags.
 */
package com.albelix.v2.mfaui;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

// Restart lambda that recomposes the MFA input component.
public final class MfaInputComponentLambda implements Function2 {

    public final String title;
    public final Function1 onValueChange;
    public final Function0 onSubmit;
    public final FocusRequester focusOrder;
    public final boolean enabled;
    /**
     * The four long colors are forwarded in a fixed order: text, background, border, then label.
     */
    public final long textColor;
    public final long backgroundColor;
    public final long borderColor;
    public final long labelColor;
    public final Modifier modifier;
    public final int changedFlags;

    public MfaInputComponentLambda(String title, Function1 onValueChange, Function0 onSubmit, FocusRequester focusOrder, boolean enabled, long textColor, long backgroundColor, long borderColor, long labelColor, Modifier modifier, int changedFlags) {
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
        Composer composerObj = (Composer) composer;
        ((Integer) intArg).intValue();
        // ORs in bit 0 before updateChangedFlags: 0 goes in as 1, 4 as 5, and odd values are
        // unchanged.
        int flags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        // The order must match MfaInputComponent's parameters exactly; the four colors share the
        // long type, so swapping two would still compile but show the wrong colors.
        MfaComposables.MfaInputComponent(title, onValueChange, onSubmit, focusOrder, enabled, textColor, backgroundColor, borderColor, labelColor, modifier, composerObj, flags);
        return Unit.INSTANCE;
    }
}
