/*
 * Holds an alert dialog together with the listener for it as a releasable task; both references
 * are set once in the constructor and are never reassigned.
 */
package app.dispatch2;

import android.app.AlertDialog;

import base.ReleasableTask;
import common.DialogListener;

public final class DialogDismissTask extends ReleasableTask {
    public final AlertDialog dialog;
    public final DialogListener listener;

    public DialogDismissTask(DialogListener dialogListener, AlertDialog alertDialog) {
        this.listener = dialogListener;
        this.dialog = alertDialog;
    }

    @Override
    public final void release() {
        throw null;
    }
}
