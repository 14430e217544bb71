/*
 * Stand-in for MPAndroidChart (the chart library is served from JitPack only, not from the
 * registries here): a highlighted value.
 */
package com.github.mikephil.charting.highlight;

/** The highlighted value: its x, its y and the series it belongs to. */
public class Highlight {
    private final float x;
    private final float y;
    private final int dataSetIndex;

    public Highlight(float x, float y, int dataSetIndex) {
        this.x = x;
        this.y = y;
        this.dataSetIndex = dataSetIndex;
    }

    public float getX() { return x; }
    public float getY() { return y; }
    public int getDataSetIndex() { return dataSetIndex; }
}
