/*
 * Stand-in for MPAndroidChart (the chart library is served from JitPack only, not from the
 * registries here): one bar's value.
 */
package com.github.mikephil.charting.data;

/** One bar: its x position and height. */
public class BarEntry extends Entry {
    public BarEntry(float x, float y) {
        super(x, y);
    }
}
