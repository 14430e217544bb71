package com.albelix.views;

/** Told when the dialog it listens to has been dismissed. */
public interface DismissListener {
    void onDismiss();
}
