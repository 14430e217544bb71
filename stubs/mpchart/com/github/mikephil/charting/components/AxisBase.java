/*
 * Stand-in for MPAndroidChart (the chart library is served from JitPack only, not from the
 * registries here): an axis of the chart with the members the app's occupancy chart sets.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

/** One axis: its label colour, grid colour, label formatter, fixed maximum and whether it shows. */
public abstract class AxisBase {
    private boolean enabled = true;
    private int textColor = 0xFF000000;
    private int gridColor = 0x33000000;
    private ValueFormatter valueFormatter;
    private Float axisMaximum;

    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public int getTextColor() { return textColor; }
    public void setTextColor(int color) { this.textColor = color; }
    public int getGridColor() { return gridColor; }
    public void setGridColor(int color) { this.gridColor = color; }
    public ValueFormatter getValueFormatter() { return valueFormatter; }
    public void setValueFormatter(ValueFormatter formatter) { this.valueFormatter = formatter; }

    /** The top of the axis; without one the chart scales to its largest value. */
    public void setAxisMaximum(float max) { this.axisMaximum = max; }
    public void resetAxisMaximum() { this.axisMaximum = null; }
    public Float getAxisMaximumOrNull() { return axisMaximum; }

    /** The label of an axis value: the formatter's, else the value as a whole number. */
    public String label(float value) {
        return valueFormatter != null ? valueFormatter.getFormattedValue(value) : String.valueOf(Math.round(value));
    }
}
