/*
 * Captures every argument of one MembershipScreens.MembershipCardContent__jt2gSs call. Each invoke
 * with a Composer replays that call with the same modifier, card, paddings and extra flags. Only
 * the first flag word is adjusted first.
 */
package com.albelix.v2.memberShip.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import model.MembershipCard;

// Restart lambda that recomposes the membership card content.
public final class MembershipCardContentLambda implements Function2 {

    public final Modifier modifier;
    public final MembershipCard style;
    public final float horizontalPadding;
    public final float verticalPadding;
    public final int changedFlags;
    /**
     * Second flag word; unlike changedFlags, it is neither ORed with 1 nor passed through
     * updateChangedFlags.
     */
    public final int extraFlags;

    public MembershipCardContentLambda(Modifier modifier, MembershipCard style, float horizontalPadding, float verticalPadding, int changedFlags, int extraFlags) {
        this.modifier = modifier;
        this.style = style;
        this.horizontalPadding = horizontalPadding;
        this.verticalPadding = verticalPadding;
        this.changedFlags = changedFlags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object composer, Object intArg) {
        Composer composerObj = (Composer) composer;
        ((Integer) intArg).intValue();
        // Sets bit 0 before updateChangedFlags: changedFlags 6 goes in as 7, and 7 stays 7.
        int flags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        MembershipScreens.MembershipCardContent__jt2gSs(modifier, style, horizontalPadding, verticalPadding, composerObj, flags, extraFlags);
        return Unit.INSTANCE;
    }
}
