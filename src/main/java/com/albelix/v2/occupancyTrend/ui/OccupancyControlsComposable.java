/*
 * Captures the arguments of one controls call and replays them on invoke, adding the Composer the
 * runtime passes in. Two labels, three enable flags, the screen state and one callback are stored
 * and forwarded unchanged.
 */
package com.albelix.v2.occupancyTrend.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda that recomposes {@link OccupancyTrendComponentsKt#OccupancyControls} with the captured arguments.
 */
public final class OccupancyControlsComposable implements Function2 {

    public final String yesterdayLabel;
    public final boolean yesterdayEnabled;
    public final boolean lastWeekEnabled;
    public final boolean last7DaysEnabled;
    public final String lastWeekLabel;
    /**
     * Holds a reference, so invoke hands over the same state instance each time and sees any
     * changes made to it after construction.
     */
    public final OccupancyTrendScreenState state;
    /**
     * Forwarded to OccupancyControls; this class never calls it.
     */
    public final Function0 onClick;

    // changed is not stored; recomposition always passes the forced flag.
    public OccupancyControlsComposable(
            String yesterdayLabel,
            boolean yesterdayEnabled,
            boolean lastWeekEnabled,
            boolean last7DaysEnabled,
            String lastWeekLabel,
            OccupancyTrendScreenState state,
            Function0 onClick,
            int changed) {
        this.yesterdayLabel = yesterdayLabel;
        this.yesterdayEnabled = yesterdayEnabled;
        this.lastWeekEnabled = lastWeekEnabled;
        this.last7DaysEnabled = last7DaysEnabled;
        this.lastWeekLabel = lastWeekLabel;
        this.state = state;
        this.onClick = onClick;
    }

    @Override
    public Object invoke(Object composer, Object changedObj) {
        // The second argument is ignored; the flags are always built from the constant 1, so the
        // caller's change information never reaches OccupancyControls.
        Composer comp = (Composer) composer;
        OccupancyTrendComponentsKt.OccupancyControls(
                yesterdayLabel,
                yesterdayEnabled,
                lastWeekEnabled,
                last7DaysEnabled,
                lastWeekLabel,
                state,
                onClick,
                comp,
                RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
