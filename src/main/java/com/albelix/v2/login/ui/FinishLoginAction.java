/*
 * Closes the login activity when invoked. Mode 0 first publishes false on AppSession's
 * loginSubject and then finishes the activity; any other mode only finishes it.
 */
package com.albelix.v2.login.ui;

import app.club.AppSession;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class FinishLoginAction implements Function0 {
    public final int mode;
    public final MagicLineLoginActivity activity;

    public FinishLoginAction(MagicLineLoginActivity magicLineLoginActivity, int mode) {
        this.mode = mode;
        this.activity = magicLineLoginActivity;
    }

    @Override
    public Object invoke() {
        int mode = this.mode;
        MagicLineLoginActivity activity = this.activity;
        switch (mode) {
            case 0: {
                int closeAction = MagicLineLoginActivity.CLOSE_ACTION;
                // The value is published before finish is called, so subscribers receive it while
                // the activity is still open.
                AppSession.getInstance().loginSubject.onNext(Boolean.FALSE);
                activity.finish();
                return Unit.INSTANCE;
            }
            default: {
                int closeAction = MagicLineLoginActivity.CLOSE_ACTION;
                activity.finish();
                return Unit.INSTANCE;
            }
        }
    }
}
