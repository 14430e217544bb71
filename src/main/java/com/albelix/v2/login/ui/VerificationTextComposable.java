/*
 * Draws one of five text-related elements, chosen by kind, from a stored text value, colour and
 * modifier. Kinds 0 to 3 read text as a String and draw a subtitle, a title, a label or an error
 * text through VerificationUi. Any other kind reads text as a w_2 and draws a cursor handle
 * instead. Each branch sets bit 0 of changedFlags before passing it to a4_2.a.
 */
package com.albelix.v2.login.ui;

import androidx.compose.foundation.text.selection.w_2;
import androidx.compose.runtime.a4_2;
import androidx.compose.runtime.v_2;
import androidx.compose.ui.d0_2;

import an.Function2;

import mm.Unit;

public final class VerificationTextComposable implements Function2 {
    public final int kind;
    /**
     * Typed Object because it holds either a String or a w_2, depending on kind.
     */
    public final Object text;
    public final d0_2 modifier;
    public final long color;
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * Always sets kind to 4, so invoke takes the default branch and casts text back to w_2.
     */
    public VerificationTextComposable(w_2 textFieldCursorHandle, d0_2 modifier, long color, int changedFlags, int defaultFlags) {
        this.kind = 4;
        this.text = textFieldCursorHandle;
        this.modifier = modifier;
        this.color = color;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * kind should be between 0 and 3 here, because any other value sends a String into the default
     * branch, where the cast to w_2 throws ClassCastException.
     */
    public VerificationTextComposable(String text,
                                      long color,
                                      d0_2 modifier,
                                      int changedFlags,
                                      int defaultFlags,
                                      int kind) {
        this.kind = kind;
        this.text = text;
        this.color = color;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        switch (kind) {
            case 0: {
                String text = (String) this.text;
                v_2 composer = (v_2) composerArg;
                int flags = a4_2.a(this.changedFlags | 1);
                VerificationUi.VerificationSubtitle_3IgeMak(text, this.color, this.modifier, composer, flags,
                        this.defaultFlags);
                return Unit.INSTANCE;
            }

            case 1: {
                String text = (String) this.text;
                v_2 composer = (v_2) composerArg;
                int flags = a4_2.a(this.changedFlags | 1);
                VerificationUi.VerificationTitle_3IgeMak(text, this.color, this.modifier, composer, flags, this.defaultFlags);
                return Unit.INSTANCE;
            }
            case 2: {
                String text = (String) this.text;
                v_2 composer = (v_2) composerArg;
                int flags = a4_2.a(this.changedFlags | 1);
                VerificationUi.VerificationLabel_3IgeMak(text, this.color, this.modifier, composer, flags, this.defaultFlags);
                return Unit.INSTANCE;
            }
            case 3: {
                String text = (String) this.text;
                v_2 composer = (v_2) composerArg;
                int flags = a4_2.a(this.changedFlags | 1);
                VerificationUi.VerificationErrorText_3IgeMak(text, this.color, this.modifier, composer, flags, this.defaultFlags);
                return Unit.INSTANCE;
            }
            default: {
                w_2 textFieldCursorHandle = (w_2) this.text;
                int flags = a4_2.a(this.changedFlags | 1);
                // Unlike the other branches, this call takes the modifier before the colour.
                androidx.compose.foundation.text.d_2.CursorHandle_USBMPiE(textFieldCursorHandle, this.modifier, this.color, (v_2) composerArg, flags, this.defaultFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
