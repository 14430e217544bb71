/*
 * Lays slots out as a grid: the Source gives the columns and their slots, every row is slotHeight
 * pixels, and a header row takes the top when column 0 has a title. The measured height is the
 * longest column's row count times slotHeight, so a surrounding ScrollView can scroll it. Drawing
 * and touch use the same column-width and row arithmetic, so a tap selects the slot drawn under
 * it. The loading and available flags gate both drawing and touches.
 */
package com.albelix.gsActivity.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.albelix.gsActivity.entity.GSSlot;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Draws a GS slot picker's free slots: one column per day the source gives, one row of slotHeight
 * pixels per slot, a header row with the day when the source titles its columns. A tapped slot
 * goes to the listener. Nothing is drawn while loading or before the slots are available.
 */
public class SlotPickerView extends View {

    /** The slots shown, column by column (SlotPickerAdapter: one day; SlotPickerData: several). */
    public interface Source {
        int getColumnCount();

        /** The column's header, or null for none. */
        String getColumnTitle(int column);

        List<GSSlot> getColumn(int column);
    }

    public interface OnSlotClickListener {
        void onSlotClick(GSSlot slot);
    }

    /**
     * Starts at 0, which makes the view 0 tall and ignores taps until a height is set.
     */
    public int slotHeight;
    /** Compact rows show only the start time. */
    public boolean compact;
    public boolean loading;
    public boolean available;
    public Source source;
    public OnSlotClickListener listener;

    private final Paint linePaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    public SlotPickerView(Context context, Source source) {
        super(context);
        this.source = source;
        linePaint.setColor(Color.LTGRAY);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setAvailable(boolean available) {
        this.available = available;
        // Availability changes the measured height, which drops to 0 when unavailable, so a new
        // layout is needed, not just a redraw.
        requestLayout();
    }

    /**
     * Callers change the slots or slotHeight and then invalidate, so the view is measured again
     * as well as redrawn.
     */
    @Override
    public void invalidate() {
        super.invalidate();
        requestLayout();
    }

    /**
     * Only column 0's title decides whether the header row exists; other columns' titles are drawn
     * only into that row.
     */
    private boolean hasHeader() {
        return source != null && source.getColumnCount() > 0 && source.getColumnTitle(0) != null;
    }

    /**
     * Columns holding 3, 5 and 2 slots plus a header give 6 rows; a null column counts as empty.
     */
    private int rowCount() {
        int rows = 0;
        for (int c = 0; source != null && c < source.getColumnCount(); c++) {
            List<GSSlot> column = source.getColumn(c);
            rows = Math.max(rows, column == null ? 0 : column.size());
        }
        return rows + (hasHeader() ? 1 : 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // 6 rows at 120 px measure 720 px tall.
        int height = available ? rowCount() * slotHeight : 0;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // While loading, unavailable or without columns, the view stays blank at whatever height
        // it was measured.
        if (loading || !available || source == null || source.getColumnCount() == 0) {
            return;
        }
        int columns = source.getColumnCount();
        float columnWidth = getWidth() / (float) columns;
        int top = hasHeader() ? slotHeight : 0;
        // Subtracting this from a row's vertical middle centres the text in the row, as for the
        // header above.
        float textOffset = (textPaint.descent() + textPaint.ascent()) / 2;
        for (int c = 0; c < columns; c++) {
            float centerX = columnWidth * c + columnWidth / 2;
            String title = source.getColumnTitle(c);
            if (title != null) {
                canvas.drawText(title, centerX, slotHeight / 2f - textOffset, textPaint);
            }
            List<GSSlot> column = source.getColumn(c);
            for (int r = 0; column != null && r < column.size(); r++) {
                float rowTop = top + r * slotHeight;
                // Each slot gets a separator under it spanning only its own column, so columns of
                // different lengths end their lines separately.
                canvas.drawLine(columnWidth * c, rowTop + slotHeight, columnWidth * (c + 1), rowTop + slotHeight, linePaint);
                canvas.drawText(label(column.get(r)), centerX, rowTop + slotHeight / 2f - textOffset, textPaint);
            }
            // Every column after the first gets a full-height divider on its left edge.
            if (c > 0) {
                canvas.drawLine(columnWidth * c, 0, columnWidth * c, getHeight(), linePaint);
            }
        }
    }

    private String label(GSSlot slot) {
        // A slot without a start time gets an empty label, even if it has an end time.
        if (slot.getStartTime() == null) {
            return "";
        }
        String start = timeFormat.format(slot.getStartTime());
        // Compact mode or a missing end gives "09:00"; otherwise "09:00 - 10:00".
        if (compact || slot.getEndTime() == null) {
            return start;
        }
        return start + " - " + timeFormat.format(slot.getEndTime());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Claiming the down event is required to get the up; while loading or unavailable it
            // is declined so the gesture passes on.
            return available && !loading;
        }
        // The slotHeight check keeps the row division below from dividing by zero.
        if (event.getAction() != MotionEvent.ACTION_UP || loading || !available || source == null
                || source.getColumnCount() == 0 || slotHeight <= 0) {
            return super.onTouchEvent(event);
        }
        // Width 600 with 3 columns makes each 200 px, so x 450 gives column 2; a 100 px header
        // with y 350 gives (350 - 100) / 100 = row 2, the third slot.
        int column = (int) (event.getX() / (getWidth() / (float) source.getColumnCount()));
        int row = (int) (event.getY() - (hasHeader() ? slotHeight : 0)) / slotHeight;
        // x exactly at the right edge yields an index equal to the column count, which gets no
        // column here.
        List<GSSlot> slots = column < source.getColumnCount() ? source.getColumn(column) : null;
        // A tap inside the header yields a negative offset that integer division truncates to row
        // 0, so the y test is what keeps header taps from picking the first slot.
        if (event.getY() >= (hasHeader() ? slotHeight : 0) && slots != null && row < slots.size() && listener != null) {
            performClick();
            listener.onSlotClick(slots.get(row));
        }
        // The up event is consumed even when it hits no slot.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
