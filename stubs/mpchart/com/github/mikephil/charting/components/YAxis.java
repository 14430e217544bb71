/*
 * Stand-in for MPAndroidChart (the chart library is served from JitPack only, not from the
 * registries here): the chart's vertical axis.
 */
package com.github.mikephil.charting.components;

/** A vertical axis (labels and grid lines beside the bars). */
public class YAxis extends AxisBase {
}
