package com.albelix.v2.occupancyTrend.ui;

import com.github.mikephil.charting.formatter.ValueFormatter;

import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

/**
 * Value formatter for x hour ticks (decimal hour): labels every third hour from 0 to 21, blank otherwise.
 */
public final class OccupancyHourAxisFormatter extends ValueFormatter {

    @Override
    public String getFormattedValue(float value) {
        // 2.6 rounds to 3 and is labelled "3". 22.0 is blank. -1 clamps to 0 and is labelled "0".
        // NaN makes roundToInt throw.
        int h = RangesKt.coerceIn(MathKt.roundToInt(value), 0, 24);
        if (h < 0 || h >= 22 || h % 3 != 0) {
            return "";
        }
        return String.valueOf(h);
    }
}
