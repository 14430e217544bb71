/*
 * Holds every argument of one WormPageIndicator_HlhKbyM call and replays it against the Composer
 * it is given. The page count, current page and modifier are therefore the values from the
 * original call, not newly read ones.
 */
package app.ui.indicator;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import common.InsertResult;

import functions.Function2;

public final class WormIndicatorComposable implements Function2 {
    /**
     * Captured in the same order as the WormPageIndicator_HlhKbyM parameters; color is a packed
     * Compose Color value.
     */
    public final int pageCount;
    public final int currentPage;
    public final Modifier modifier;
    public final float dotSize;
    public final float spacing;
    public final float cornerRadius;
    public final long color;
    // Compose "changed" flags of the original call
    public final int changed;
    // Compose "default" flags of the original call
    public final int defaults;

    public WormIndicatorComposable(int pageCount, int currentPage, Modifier modifier, float dotSize, float spacing, float cornerRadius, long color, int changed, int defaults) {
        this.pageCount = pageCount;
        this.currentPage = currentPage;
        this.modifier = modifier;
        this.dotSize = dotSize;
        this.spacing = spacing;
        this.cornerRadius = cornerRadius;
        this.color = color;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) flagsArg).intValue();
        // The lowest changed bit is forced on so this call is not skipped; for example, changed 4
        // becomes 5. The flags argument of invoke plays no part in what is passed.
        PageIndicators.WormPageIndicator_HlhKbyM(this.pageCount, this.currentPage, this.modifier, this.dotSize, this.spacing, this.cornerRadius, this.color, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
        return InsertResult.INSTANCE;
    }
}
