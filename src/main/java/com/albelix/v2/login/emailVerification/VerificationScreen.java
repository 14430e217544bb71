/*
 * Wraps a call to EmailVerificationContent.EmailVerificationScreen as a two-argument invoke. The
 * constructor captures the email, message, onResend, onBack, five long color values and the button
 * label. invoke forwards them all, in that order, together with the composer it receives.
 */
package com.albelix.v2.login.emailVerification;

import an.a_2;
import an.c_2;
import an.e;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.a4_2;

import mm.v0_2;

public final class VerificationScreen implements e {
    public final String email;
    public final String message;
    public final c_2 onResend;
    public final a_2 onBack;
    /**
     * Colors are stored as raw long values, the form a Compose Color takes when it crosses into
     * Java code; they are forwarded untouched.
     */
    public final long primaryColor;
    public final long secondaryColor;
    public final long backgroundColor;
    public final long surfaceColor;
    public final long textColor;
    public final String buttonLabel;

    public VerificationScreen(String email, String message, c_2 onResend, a_2 onBack, long primaryColor, long secondaryColor, long backgroundColor, long surfaceColor, long textColor, String buttonLabel, int defaultMask) {
        this.email = email;
        this.message = message;
        this.onResend = onResend;
        this.onBack = onBack;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.backgroundColor = backgroundColor;
        this.surfaceColor = surfaceColor;
        this.textColor = textColor;
        this.buttonLabel = buttonLabel;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        // composerValue must be a Composer; any other object makes this cast throw
        // ClassCastException.
        Composer composer = (Composer) composerValue;
        ((Integer) changedValue).getClass();
        // The incoming changed value is only unboxed; the flags actually passed on come from
        // a4_2.a(1), not from the caller.
        int $changed = a4_2.a(1);
        EmailVerificationContent.EmailVerificationScreen(email, message, onResend, onBack, primaryColor, secondaryColor, backgroundColor, surfaceColor, textColor, buttonLabel, composer, $changed);
        return v0_2.INSTANCE;
    }
}
