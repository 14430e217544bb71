/*
 * Stand-in for MPAndroidChart (the chart library is served from JitPack only, not from the
 * registries here): the bar chart view with the members the app's occupancy chart calls. It draws
 * the first series' bars on a grid with the axes' labels, marks the highlighted bar and reports a
 * tapped bar to its listener.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/** A bar chart: x labels under the bars, the left axis' grid lines and labels beside them. */
public class BarChart extends View {
    private static final int GRID_LINES = 4;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    /**
     * This stub keeps the right axis only so that callers can configure it, and onDraw never draws
     * it. MPAndroidChart draws a right axis by default.
     */
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;
    private Highlight highlight;
    private OnChartValueSelectedListener listener;

    public BarChart(Context context) {
        super(context);
        paint.setTextSize(10 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public BarData getData() { return data; }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    /** Highlights the series' entry at x (without telling the listener); NaN clears it. */
    public void highlightValue(float x, int dataSetIndex) {
        BarEntry entry = Float.isNaN(x) ? null : entryAt(x, dataSetIndex);
        highlight = entry == null ? null : new Highlight(entry.getX(), entry.getY(), dataSetIndex);
        invalidate();
    }

    private BarEntry entryAt(float x, int dataSetIndex) {
        if (data == null || dataSetIndex >= data.getDataSets().size()) {
            return null;
        }
        for (BarEntry entry : data.getDataSetByIndex(dataSetIndex).getEntries()) {
            if (entry.getX() == x) {
                return entry;
            }
        }
        return null;
    }

    private BarDataSet series() {
        return data == null || data.getDataSets().isEmpty() ? null : data.getDataSetByIndex(0);
    }

    private float maxValue(BarDataSet set) {
        Float fixed = axisLeft.getAxisMaximumOrNull();
        if (fixed != null) {
            return fixed;
        }
        float max = 0;
        for (BarEntry entry : set.getEntries()) {
            max = Math.max(max, entry.getY());
        }
        return max <= 0 ? 1 : max;
    }

    private float left() {
        return axisLeft.isEnabled() ? paint.measureText("0000") : 0;
    }

    private float bottom() {
        return getHeight() - (xAxis.isEnabled() ? paint.getTextSize() * 1.6f : 0);
    }

    private float step(BarDataSet set) {
        return (getWidth() - left()) / Math.max(1, set.getEntryCount());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only the first data set is drawn and can be tapped in this stub, unlike MPAndroidChart,
        // which draws every data set in the BarData side by side.
        BarDataSet set = series();
        if (set == null) {
            return;
        }
        float max = maxValue(set);
        float left = left();
        float bottom = bottom();
        float top = paint.getTextSize();
        float step = step(set);
        if (axisLeft.isEnabled()) {
            for (int i = 0; i <= GRID_LINES; i++) {
                float value = max * i / GRID_LINES;
                float y = bottom - (bottom - top) * i / GRID_LINES;
                paint.setColor(axisLeft.getGridColor());
                canvas.drawLine(left, y, getWidth(), y, paint);
                paint.setColor(axisLeft.getTextColor());
                canvas.drawText(axisLeft.label(value), 0, y, paint);
            }
        }
        for (int i = 0; i < set.getEntryCount(); i++) {
            BarEntry entry = set.getEntryForIndex(i);
            float x = left + step * i;
            float height = (bottom - top) * Math.min(entry.getY(), max) / max;
            boolean highlighted = highlight != null && highlight.getX() == entry.getX();
            paint.setColor(highlighted ? set.getHighLightColor() : set.getColor(i));
            float inset = step * (1 - data.getBarWidth()) / 2;
            canvas.drawRect(x + inset, bottom - height, x + step - inset, bottom, paint);
            if (xAxis.isEnabled()) {
                String label = xAxis.label(entry.getX());
                paint.setColor(xAxis.getTextColor());
                canvas.drawText(label, x + (step - paint.measureText(label)) / 2, getHeight() - paint.getTextSize() * 0.3f, paint);
            }
        }
    }

    /** A tap on a bar highlights it and tells the listener; a tap beside the bars clears it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        BarDataSet set = series();
        if (set == null || event.getAction() != MotionEvent.ACTION_UP) {
            return set != null;
        }
        int index = (int) Math.floor((event.getX() - left()) / step(set));
        if (index < 0 || index >= set.getEntryCount()) {
            highlight = null;
            invalidate();
            if (listener != null) {
                listener.onNothingSelected();
            }
            return true;
        }
        BarEntry entry = set.getEntryForIndex(index);
        highlight = new Highlight(entry.getX(), entry.getY(), 0);
        invalidate();
        if (listener != null) {
            listener.onValueSelected(entry, highlight);
        }
        return true;
    }
}
