package account;

import android.content.DialogInterface;

/**
 * OK button of the logout error alert of the accounts list; it closes the alert.
 */
public final class LogoutOptionListener implements DialogInterface.OnClickListener {
    public final int kind;

    public LogoutOptionListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
