/*
 * Holds the arguments of one DotsIndicator_2D0uZ_s call and repeats that call with the same values
 * when invoked with a Composer. This lets the indicator be recomposed on its own, without its
 * caller.
 */
package app.ui.indicator;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import common.InsertResult;

import functions.Function2;

public final class DotsIndicatorComposable implements Function2 {
    /**
     * Captured arguments in the order DotsIndicator_2D0uZ_s takes them; color is a packed Compose
     * Color value.
     */
    public final boolean enabled;
    public final float dotSize;
    public final float spacing;
    public final long color;
    public final float strokeWidth;
    // Compose "changed" flags of the original call
    public final int changed;
    // Compose "default" flags of the original call
    public final int defaults;

    public DotsIndicatorComposable(boolean enabled, float dotSize, float spacing, long color, float strokeWidth, int changed, int defaults) {
        this.enabled = enabled;
        this.dotSize = dotSize;
        this.spacing = spacing;
        this.color = color;
        this.strokeWidth = strokeWidth;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) flagsArg).intValue();
        boolean enabled = this.enabled;
        float dotSize = this.dotSize;
        float spacing = this.spacing;
        // changed | 1 sets bit 0, which makes Compose run the composable instead of skipping it;
        // for example, changed 6 becomes 7 before updateChangedFlags adapts it to the new call.
        // defaults passes through unchanged.
        PageIndicators.DotsIndicator_2D0uZ_s(enabled, dotSize, spacing, this.color, this.strokeWidth, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
        return InsertResult.INSTANCE;
    }
}
