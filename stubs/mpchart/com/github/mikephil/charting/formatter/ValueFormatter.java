/*
 * Stand-in for MPAndroidChart's value formatter (the chart library is served from JitPack only, not
 * from the registries here): the one member that the app's occupancy axis formatter overrides.
 */
package com.github.mikephil.charting.formatter;

/** Turns a chart value (an axis tick or an entry) into its label. */
public abstract class ValueFormatter {

    /** The label of value; a subclass gives its own. */
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
