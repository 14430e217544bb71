package dialog;

import android.content.DialogInterface;

/**
 * Dialog button listener; kind 22 is the cancel button of the location-service prompt, which
 * only closes the prompt.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
