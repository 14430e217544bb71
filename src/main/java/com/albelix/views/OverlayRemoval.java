package com.albelix.views;

/** Takes an OverlayView off screen; utils.TaskRunnable kind 25 removes overlay's view. */
public final class OverlayRemoval {
    public final Object overlay;

    public OverlayRemoval(Object overlay) {
        this.overlay = overlay;
    }
}
