/*
 * Stand-in for MPAndroidChart (the chart library is served from JitPack only, not from the
 * registries here): the chart's horizontal axis.
 */
package com.github.mikephil.charting.components;

/** The horizontal axis (labels under the bars). */
public class XAxis extends AxisBase {
}
