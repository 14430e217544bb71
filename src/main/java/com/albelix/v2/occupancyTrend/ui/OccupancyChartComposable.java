package com.albelix.v2.occupancyTrend.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda that recomposes {@link OccupancyTrendComponentsKt#OccupancyChart} with the captured arguments.
 */
public final class OccupancyChartComposable implements Function2 {

    public final long startMillis;
    public final String title;
    public final long endMillis;

    // changed is not stored; recomposition always passes the forced flag.
    public OccupancyChartComposable(long startMillis, long endMillis, int changed, String title) {
        this.startMillis = startMillis;
        this.title = title;
        this.endMillis = endMillis;
    }

    /**
     * Ignores the incoming changed value. Arguments go out as start, title, end, not in the
     * constructor's order. Both millis values are long, so swapping them still compiles.
     */
    @Override
    public Object invoke(Object compose, Object changed) {
        OccupancyTrendComponentsKt.OccupancyChart(startMillis, title, endMillis, (Composer) compose,
                RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
