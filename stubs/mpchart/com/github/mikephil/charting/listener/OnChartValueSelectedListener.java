/*
 * Stand-in for MPAndroidChart (the chart library is served from JitPack only, not from the
 * registries here): the listener told when a value is tapped.
 */
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/** Told which value a tap selected, or that a tap hit none. */
public interface OnChartValueSelectedListener {
    void onValueSelected(Entry e, Highlight h);

    void onNothingSelected();
}
