package com.albelix.views;

/** A dialog's listener holder: utils.TaskRunnable kind 6 tells listener the dialog was dismissed. */
public final class DialogController {
    public final DismissListener listener;

    public DialogController(DismissListener listener) {
        this.listener = listener;
    }
}
