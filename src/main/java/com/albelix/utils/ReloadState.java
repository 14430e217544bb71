package com.albelix.utils;

/**
 * Whether a screen below asked for a reload; cleared once the reload flag was handed to the
 * previous navigation entry.
 */
public final class ReloadState {
    public static final ReloadState shared = new ReloadState();

    public boolean reloadRequested;

    private ReloadState() {
    }
}
