package com.albelix.mfClass;

/**
 * Ties a searchable class list to the search box's handler (the EventTypeListCallbackHandler whose
 * queries DispatchRunnable 1 applies to screen).
 */
public final class ListScreenCallback {

    public final ListScreen screen;

    public ListScreenCallback(ListScreen screen) {
        this.screen = screen;
    }
}
