/*
 * Draws a fixed number of equal-width day cells from today's midnight onward, each labelled with a
 * short weekday and day number, and turns a tap's x position back into a cell index. The highlight
 * is not stored here: onDraw asks the Selection callback on every pass, so the owner changes its
 * selection and then invalidates. dayStart gives the local-midnight Calendar each cell stands for.
 */
package com.albelix.gsActivity.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The single-day slot picker's row of days, today first. The day whose start matches the
 * selection (selected(): start-of-day millis) is highlighted; a tapped day goes to the listener
 * by its index (0 is today).
 */
public class DayStripView extends View {

    public interface Selection {
        /** Start of the selected day in epoch millis, or null. */
        Long selected();
    }

    public interface OnDayClickListener {
        void onDayClick(int dayIndex);
    }

    public final int days;
    public final Selection selection;
    public OnDayClickListener listener;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("EEE d", Locale.getDefault());

    public DayStripView(Context context, int days, Selection selection) {
        super(context);
        this.days = days;
        this.selection = selection;
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        selectedPaint.setColor(Color.LTGRAY);
    }

    /** Start of the day dayIndex days from today. */
    public static Calendar dayStart(int dayIndex) {
        // Clearing the time fields before adding days makes every result local midnight; adding
        // DAY_OF_YEAR rolls over year ends, so index 2 on 31 December gives 2 January.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        day.add(Calendar.DAY_OF_YEAR, dayIndex);
        return day;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is a fixed 48dp whatever the spec asks; width takes the size the parent offers.
        int height = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With a 700 px width and 7 days each cell is 100 px wide.
        float cellWidth = getWidth() / (float) days;
        // ascent is negative and descent positive, so subtracting their average places the
        // baseline where the text's middle sits at half height.
        float textY = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        Long selected = selection.selected();
        for (int i = 0; i < days; i++) {
            Calendar day = dayStart(i);
            if (selected != null) {
                Calendar picked = Calendar.getInstance();
                picked.setTimeInMillis(selected);
                // Matching on year and day of year, not on exact millis, highlights the cell for
                // any time within the selected day.
                if (picked.get(Calendar.YEAR) == day.get(Calendar.YEAR)
                        && picked.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR)) {
                    canvas.drawRect(cellWidth * i, 0, cellWidth * (i + 1), getHeight(), selectedPaint);
                }
            }
            canvas.drawText(dayFormat.format(day.getTime()), cellWidth * i + cellWidth / 2, textY, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
            // The same cell width as drawing: x 250 with 100 px cells gives index 2; the range
            // check drops x at or past the right edge.
            int index = (int) (event.getX() / (getWidth() / (float) days));
            if (index >= 0 && index < days) {
                performClick();
                listener.onDayClick(index);
            }
            // An up event is consumed even when it lands outside every cell.
            return true;
        }
        // Accepting the down event is what lets the view receive the matching up; with no listener
        // the up goes to the default handling.
        return event.getAction() == MotionEvent.ACTION_DOWN || super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
