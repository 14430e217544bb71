package com.albelix.legend;

import android.app.Activity;

/**
 * A step of a Legend screen. parent is the holder of the screen itself, whose activity a dialog's
 * OK closes.
 */
public final class LegendHolder {
    public final LegendHolder parent;
    public final Activity activity;

    public LegendHolder(LegendHolder parent, Activity activity) {
        this.parent = parent;
        this.activity = activity;
    }
}
