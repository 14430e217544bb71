/*
 * Stand-in for MPAndroidChart (the chart library is served from JitPack only, not from the
 * registries here): the bar series a chart draws.
 */
package com.github.mikephil.charting.data;

import java.util.Arrays;
import java.util.List;

/** The series of a bar chart and the width of a bar (as a share of one x step). */
public class BarData {
    private final List<BarDataSet> dataSets;
    private float barWidth = 0.85f;

    public BarData(BarDataSet... dataSets) {
        this.dataSets = Arrays.asList(dataSets);
    }

    public List<BarDataSet> getDataSets() { return dataSets; }
    public BarDataSet getDataSetByIndex(int index) { return dataSets.get(index); }
    public float getBarWidth() { return barWidth; }
    public void setBarWidth(float width) { this.barWidth = width; }
}
