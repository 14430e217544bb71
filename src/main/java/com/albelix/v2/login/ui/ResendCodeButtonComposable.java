/*
 * Stores the arguments of VerificationUi.ResendCodeButton so the button can be drawn again later
 * with the same enabled state, countdown, callback and label. invoke takes a composer as its first
 * argument and forwards the stored values along with adjusted flags.
 */
package com.albelix.v2.login.ui;

import androidx.compose.runtime.a4_2;
import androidx.compose.runtime.v_2;

import an.Function0;
import an.Function2;

import mm.Unit;

public final class ResendCodeButtonComposable implements Function2 {
    public final boolean enabled;
    public final int countdownSeconds;
    public final Function0 onResend;
    public final String label;
    public final int changedFlags;
    public final int defaultFlags;

    public ResendCodeButtonComposable(boolean enabled, int countdownSeconds, Function0 onResend, String label, int changedFlags, int defaultFlags) {
        this.enabled = enabled;
        this.countdownSeconds = countdownSeconds;
        this.onResend = onResend;
        this.label = label;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        v_2 composer = (v_2) composerArg;
        // Bit 0 is always set before the value goes to a4_2.a; for example changedFlags 6 becomes
        // 7, and defaultFlags is passed on unchanged.
        int flags = a4_2.a(this.changedFlags | 1);
        VerificationUi.ResendCodeButton(this.enabled, this.countdownSeconds, this.onResend, this.label, composer, flags, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
