/*
 * Captures every argument of OtpValidationScreen in final fields so the screen can be drawn again
 * later with the same values. invoke takes a composer as its first argument and forwards the
 * stored fields, in constructor order, together with that composer and a computed flag value. It
 * returns Unit, so it fits any caller expecting a two-argument function.
 */
package com.albelix.v2.login.otpValidation;

import androidx.compose.runtime.a4_2;
import androidx.compose.runtime.v_2;

import com.albelix.v2.login.model.VerificationStrings;

import an.Function0;
import an.Function2;

import mm.Unit;

public final class OtpContentLambda implements Function2 {
    public final String title;
    public final an.c_2 onSubmit;
    public final boolean isLoading;
    public final Function0 onBack;
    public final boolean showResend;
    public final int resendSeconds;
    public final Function0 onResend;
    public final String subtitle;
    public final Function0 onChangeEmail;
    public final VerificationStrings verificationStrings;
    /**
     * The five colours are held as raw long values and passed on without conversion.
     */
    public final long titleColor;
    public final long subtitleColor;
    public final long labelColor;
    public final long errorColor;
    public final long buttonColor;
    public final boolean enabled;

    /**
     * Each argument is copied into the field of the same meaning, and the trailing int is not
     * stored.
     */
    public OtpContentLambda(String title, an.c_2 onSubmit, boolean isLoading, Function0 onBack,
                            boolean showResend, int resendSeconds, Function0 onResend, String subtitle, Function0 onChangeEmail, VerificationStrings verificationStrings,
                            long titleColor, long subtitleColor, long labelColor, long errorColor, long buttonColor, boolean enabled, int changed) {
        this.title = title;
        this.onSubmit = onSubmit;
        this.isLoading = isLoading;
        this.onBack = onBack;
        this.showResend = showResend;
        this.resendSeconds = resendSeconds;
        this.onResend = onResend;
        this.subtitle = subtitle;
        this.onChangeEmail = onChangeEmail;
        this.verificationStrings = verificationStrings;
        this.titleColor = titleColor;
        this.subtitleColor = subtitleColor;
        this.labelColor = labelColor;
        this.errorColor = errorColor;
        this.buttonColor = buttonColor;
        this.enabled = enabled;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        // The first argument must be a v_2, or this cast throws ClassCastException; the second
        // argument is not read.
        v_2 composer = (v_2) composerArg;
        // The flag value is always a4_2.a(49), whatever was passed in.
        int changedFlags = a4_2.a(49);
        // The arguments follow OtpValidationScreen's parameter order exactly, so a parameter added
        // to that screen needs a matching field, constructor argument and position here.
        OtpValidationScreenKt.OtpValidationScreen(

                this.title,
                this.onSubmit,
                this.isLoading,
                this.onBack,
                this.showResend,
                this.resendSeconds,
                this.onResend,
                this.subtitle,
                this.onChangeEmail,
                this.verificationStrings,
                this.titleColor,
                this.subtitleColor,
                this.labelColor,
                this.errorColor,
                this.buttonColor,
                this.enabled,
                composer,
                changedFlags
        );
        return Unit.INSTANCE;
    }
}
