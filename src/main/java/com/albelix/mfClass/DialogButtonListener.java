package com.albelix.mfClass;

import com.albelix.views.AlertButtonListener;
import com.albelix.views.AlertDialogView;

/**
 * A button of an AlertDialogView that only closes it (kind 0: the cancel button of the schedule
 * detail's "are you sure" confirmation, ClickActionListener).
 */
public final class DialogButtonListener implements AlertButtonListener {

    public final AlertDialogView dialog;
    public final int kind;

    public DialogButtonListener(AlertDialogView dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick() {
        dialog.dismiss();
    }
}
