/*
 * Captures every argument of CartToolbarKt.CartToolbarBadgeIcon so that Compose can run that call
 * again. When invoked with a Composer, it replays the call with the saved badge count, click
 * handler, icon, modifier, tint and enabled flag.
 */
package com.albelix.v2.sessions.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CartToolbarBadgeLambda implements Function2 {
    public final int $badgeCount;
    public final Function0 $onClick;
    public final Painter $icon;
    public final Modifier $modifier;
    public final int $tint;
    public final boolean $enabled;
    /**
     * The changed mask from the original call; invoke adjusts it before replaying.
     */
    public final int $$changed;
    /**
     * Passed through unchanged; under the Compose calling convention it marks which parameters
     * take their default values.
     */
    public final int $$default;

    public CartToolbarBadgeLambda(int badgeCount, Function0 onClick, Painter icon, Modifier modifier,
                           int tint, boolean enabled, int changed, int default_) {
        this.$badgeCount = badgeCount;
        this.$onClick = onClick;
        this.$icon = icon;
        this.$modifier = modifier;
        this.$tint = tint;
        this.$enabled = enabled;
        this.$$changed = changed;
        this.$$default = default_;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        Composer composer = (Composer) arg1;
        ((Integer) arg2).intValue();
        // ORing in 1 sets the lowest bit of the changed mask, which under Compose's convention
        // forces the call to run rather than be skipped.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        CartToolbarKt.CartToolbarBadgeIcon(this.$badgeCount, this.$onClick, this.$icon, this.$modifier,
                this.$tint, this.$enabled, composer, changed, this.$$default);
        return Unit.INSTANCE;
    }
}
