/*
 * Two-argument callback that passes four strings and a long to one of two functions. Variant 0
 * calls CartScreenKt.dateLine and any other value calls MyBookingsKt.DateLabel. Each call gets the
 * composer from the caller and flags from a4_2.a(1).
 */
package com.albelix.v2.cart.ui;

import androidx.compose.runtime.a4_2;
import androidx.compose.runtime.v_2;

import com.albelix.v2.mybookings.ui.MyBookingsKt;

import mm.v0_2;

public final class CartSummaryLambda implements an.e {
    public final int variant;
    public final String firstText;
    public final String secondText;
    public final String thirdText;
    public final String fourthText;
    /**
     * Passed unchanged as the long argument of both targets.
     */
    public final long packedValue;

    public CartSummaryLambda(String firstText, String secondText, String thirdText, String fourthText, long packedValue, int mask, int variant) {
        this.variant = variant;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.packedValue = packedValue;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0:
                {
                    v_2 composer = (v_2) composerArg;
                    ((Integer) changedArg).getClass();
                    // The incoming change value is only cast and null-checked by getClass(); a
                    // null or non-Integer throws, and the flags passed on come from a4_2.a(1), not
                    // from it.
                    int flags = a4_2.a(1);
                    CartScreenKt.dateLine(firstText, secondText, thirdText, fourthText, packedValue, composer, flags);
                    return v0_2.INSTANCE;
                }
            // Every variant other than 0 goes to DateLabel.
            default:
                {
                    v_2 composer = (v_2) composerArg;
                    ((Integer) changedArg).getClass();
                    int flags = a4_2.a(1);
                    MyBookingsKt.DateLabel(firstText, secondText, thirdText, fourthText, packedValue, composer, flags);
                    return v0_2.INSTANCE;
                }
        }
    }
}
