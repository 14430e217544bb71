package com.albelix.views;

import android.content.Context;

/**
 * The status alert under the name the merged callbacks use (icon, title, message, coloured
 * buttons); it is AlertDialogView.
 */
public class DialogBuilder extends AlertDialogView {

    public DialogBuilder(Context context) {
        super(context);
    }
}
