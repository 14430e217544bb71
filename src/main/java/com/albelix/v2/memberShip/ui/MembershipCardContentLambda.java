package com.albelix.v2.memberShip.ui;

import androidx.compose.runtime.a4_2;
import androidx.compose.runtime.v_2;
import androidx.compose.ui.d0_2;

import an.e;

import ik.b_2;

import mm.v0_2;

// Restart lambda that recomposes the membership card content.
public final class MembershipCardContentLambda implements e {

    public final d0_2 modifier;
    public final b_2 style;
    public final float horizontalPadding;
    public final float verticalPadding;
    public final int changedFlags;
    public final int extraFlags;

    public MembershipCardContentLambda(d0_2 modifier, b_2 style, float horizontalPadding, float verticalPadding, int changedFlags, int extraFlags) {
        this.modifier = modifier;
        this.style = style;
        this.horizontalPadding = horizontalPadding;
        this.verticalPadding = verticalPadding;
        this.changedFlags = changedFlags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object composer, Object intArg) {
        v_2 composerObj = (v_2) composer;
        ((Integer) intArg).intValue();
        // Bit 0 is set before the flags are passed on; for example, 6 becomes 7.
        int flags = a4_2.a(changedFlags | 1);
        // Only changedFlags gets bit 0 set, while extraFlags goes through unchanged.
        MembershipScreens.MembershipCardContent__jt2gSs(modifier, style, horizontalPadding, verticalPadding, composerObj, flags, extraFlags);
        return v0_2.INSTANCE;
    }
}
