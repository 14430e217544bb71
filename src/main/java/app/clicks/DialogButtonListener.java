package app.clicks;

import android.content.DialogInterface;

/**
 * OK button of a plain information alert (legend cart and voucher results, legend failures,
 * logout errors). kind only tells the call sites apart; every kind closes the alert.
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogButtonListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
