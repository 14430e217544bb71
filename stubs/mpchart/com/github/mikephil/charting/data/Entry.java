/*
 * Stand-in for MPAndroidChart (the chart library is served from JitPack only, not from the
 * registries here): one value of a data set.
 */
package com.github.mikephil.charting.data;

/** One value of a chart: its place on the x axis and its value. */
public class Entry {
    private final float x;
    private final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() { return x; }
    public float getY() { return y; }
}
