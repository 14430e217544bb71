package com.albelix.views;

import android.content.Context;

import androidx.annotation.ColorRes;

/**
 * The status alert under the name the schedule detail's button confirmation uses (icon, title,
 * message, coloured buttons); it is AlertDialogView.
 */
public class ActionDialog extends AlertDialogView {

    public ActionDialog(Context context) {
        super(context);
    }

    /** Colours the icon (and title) as the v2 schedule alert does with setIconColor. */
    public void setIconTint(@ColorRes int color) {
        setIconColor(color);
    }
}
