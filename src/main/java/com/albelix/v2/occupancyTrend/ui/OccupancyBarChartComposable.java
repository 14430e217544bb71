/*
 * Captures one chart call's full argument list at construction and replays it each time invoke
 * runs, with the Composer the runtime supplies. The stored values reach
 * OccupancyMpAndroidBarChart_RuVP8AE in their declared order, with the Composer after the two
 * legend labels and three flag words after it. Nothing is recomputed between construction and
 * invoke, so every replay uses exactly the captured entries, selection, callback and styling.
 */
package com.albelix.v2.occupancyTrend.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import occupancy.DayComparison;

/**
 * Restart lambda that recomposes
 * {@link OccupancyMpAndroidBarChartKt#OccupancyMpAndroidBarChart_RuVP8AE} with the captured arguments.
 */
public final class OccupancyBarChartComposable implements Function2 {

    /**
     * Only selects a branch in invoke; kind 0 and every other value make the identical chart call,
     * so it has no effect on the result.
     */
    public final int kind;
    /**
     * Raw List forwarded untouched, so its element type is not checked in this class.
     */
    public final List entries;
    /**
     * Forwarded as is; nothing here checks it against the size of entries.
     */
    public final int selectedIndex;
    public final DayComparison comparison;
    /**
     * Boxed, so it may hold null; it is forwarded without unboxing, so a null limit cannot throw
     * inside this class.
     */
    public final Integer unitLimit;
    /**
     * Forwarded to the chart; this class never calls it itself.
     */
    public final Function1 onBarSelected;
    public final Modifier modifier;
    /**
     * The nine long values from here through todayLegendArgb share one type and are matched only
     * by position, so swapping two in the constructor call or in invoke compiles and silently
     * misassigns them.
     */
    public final long todayLineArgb;
    public final long todayBarArgb;
    public final long historyLineArgb;
    public final long historyBarArgb;
    public final long selectedBarArgb;
    public final long xAxisTextArgb;
    public final long yAxisTextArgb;
    public final long yAxisGridArgb;
    public final long todayLegendArgb;
    public final String legendTodayLabel;
    public final String legendHistoryLabel;
    /**
     * First change-flag word captured at construction; invoke ORs in the lowest bit before passing
     * it through updateChangedFlags.
     */
    public final int changed;
    /**
     * Second change-flag word; it goes through updateChangedFlags without the extra bit.
     */
    public final int changed1;
    /**
     * Passed to the chart exactly as captured, not through updateChangedFlags.
     */
    public final int mask;

    /**
     * Parameter order differs from field order: kind is the last argument here but is assigned
     * first, so callers must pass it last.
     */
    public OccupancyBarChartComposable(
            List entries,
            int selectedIndex,
            DayComparison comparison,
            Integer unitLimit,
            Function1 onBarSelected,
            Modifier modifier,
            long todayLineArgb,
            long todayBarArgb,
            long historyLineArgb,
            long historyBarArgb,
            long selectedBarArgb,
            long xAxisTextArgb,
            long yAxisTextArgb,
            long yAxisGridArgb,
            long todayLegendArgb,
            String legendTodayLabel,
            String legendHistoryLabel,
            int changed,
            int changed1,
            int mask,
            int kind) {
        this.kind = kind;
        this.entries = entries;
        this.selectedIndex = selectedIndex;
        this.comparison = comparison;
        this.unitLimit = unitLimit;
        this.onBarSelected = onBarSelected;
        this.modifier = modifier;
        this.todayLineArgb = todayLineArgb;
        this.todayBarArgb = todayBarArgb;
        this.historyLineArgb = historyLineArgb;
        this.historyBarArgb = historyBarArgb;
        this.selectedBarArgb = selectedBarArgb;
        this.xAxisTextArgb = xAxisTextArgb;
        this.yAxisTextArgb = yAxisTextArgb;
        this.yAxisGridArgb = yAxisGridArgb;
        this.todayLegendArgb = todayLegendArgb;
        this.legendTodayLabel = legendTodayLabel;
        this.legendHistoryLabel = legendHistoryLabel;
        this.changed = changed;
        this.changed1 = changed1;
        this.mask = mask;
    }

    @Override
    public Object invoke(Object a, Object b) {
        // A non-Composer first argument throws ClassCastException; the second argument is ignored
        // because the captured flag words are used instead.
        Composer composer = (Composer) a;
        switch (kind) {
            case 0:
                // Example: a captured changed of 6 becomes 6 | 1 = 7 before updateChangedFlags,
                // and 7 stays 7, so the lowest bit is always set.
                OccupancyMpAndroidBarChartKt.OccupancyMpAndroidBarChart_RuVP8AE(
                        entries,
                        selectedIndex,
                        comparison,
                        unitLimit,
                        onBarSelected,
                        modifier,
                        todayLineArgb,
                        todayBarArgb,
                        historyLineArgb,
                        historyBarArgb,
                        selectedBarArgb,
                        xAxisTextArgb,
                        yAxisTextArgb,
                        yAxisGridArgb,
                        todayLegendArgb,
                        legendTodayLabel,
                        legendHistoryLabel,
                        composer,
                        RecomposeScopeImplKt.updateChangedFlags(changed | 1),
                        RecomposeScopeImplKt.updateChangedFlags(changed1),
                        mask);
                return Unit.INSTANCE;
            // Any kind other than 0 lands here and makes the same call with the same arguments.
            default:
                OccupancyMpAndroidBarChartKt.OccupancyMpAndroidBarChart_RuVP8AE(
                        entries,
                        selectedIndex,
                        comparison,
                        unitLimit,
                        onBarSelected,
                        modifier,
                        todayLineArgb,
                        todayBarArgb,
                        historyLineArgb,
                        historyBarArgb,
                        selectedBarArgb,
                        xAxisTextArgb,
                        yAxisTextArgb,
                        yAxisGridArgb,
                        todayLegendArgb,
                        legendTodayLabel,
                        legendHistoryLabel,
                        composer,
                        RecomposeScopeImplKt.updateChangedFlags(changed | 1),
                        RecomposeScopeImplKt.updateChangedFlags(changed1),
                        mask);
                return Unit.INSTANCE;
        }
    }
}
