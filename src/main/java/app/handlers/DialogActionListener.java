package app.handlers;

import android.content.DialogInterface;

import app.splash.AnonymousLoginCallbacks;

import com.albelix.splash.SplashActivity;

/**
 * A dialog button's action, chosen by kind. Kind 5: OK on the splash's migration failure dialog
 * logs the user out on this device (session, credentials and stored users are cleared, the
 * migration is marked done) and the startup checks run again.
 */
public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final Object owner;
    public final int kind;

    public DialogActionListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            default:
                new AnonymousLoginCallbacks((SplashActivity) this.owner, 1).onResult(Boolean.FALSE, null);
                return;
        }
    }
}
