package com.albelix.legend;

/** A Legend screen whose content a page of it could not read (TaskRunnable 18). */
public interface LegendListScreen {
    /** Reads the content again. */
    void onLoadFailed();
}
