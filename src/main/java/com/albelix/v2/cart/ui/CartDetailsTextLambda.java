/*
 * Two-argument callback, taking a composer and change flags, that passes one string from a
 * PaymentResponse to Text_Nvy7gAk. Variants 0, 2 and 4 pass the title. Variants 1 and 3, and any
 * other value, pass the message. Every branch casts the composer to x_2, calls Text_Nvy7gAk only
 * when S returns true, and otherwise calls U. The response is fixed at construction but its fields
 * are read on each call, so later changes to title or message show on the next invocation.
 */
package com.albelix.v2.cart.ui;

import androidx.compose.material3.md_2;
import androidx.compose.runtime.a0_2;
import androidx.compose.runtime.v_2;
import androidx.compose.runtime.x_2;

import mm.v0_2;

import payment.BaseResponse;
import payment.PaymentResponse;

public final class CartDetailsTextLambda implements an.e {
    /**
     * Selects the branch in invoke. Any value outside 0–4, negatives included, falls to the
     * default branch and shows the message.
     */
    public final int variant;
    public final PaymentResponse response;

    public CartDetailsTextLambda(PaymentResponse paymentResponse, int variant) {
        this.variant = variant;
        response = paymentResponse;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The fields title and message are read through the BaseResponse type, so any
        // PaymentResponse works here.
        BaseResponse source = response;
        switch (this.variant) {
            case 0:
                {
                    v_2 composer = (v_2) composerArg;
                    int changed = (Integer) changedArg;
                    // Worked example: changed = 2 gives 2 & 3 = 2, so shouldRun is false; changed
                    // = 0 gives 0 and changed = 3 gives 3, both true.
                    boolean shouldRun = (changed & 3) != 2;
                    x_2 composerImpl = (x_2) composer;
                    // The low bit of changed and shouldRun both go to S, and only a true result
                    // leads to the text call.
                    if (composerImpl.S(changed & 1, shouldRun)) {
                        int runtimeFlag = a0_2.a;
                        String title = source.title;
                        // A null title becomes the empty string, so Text_Nvy7gAk is never handed
                        // null; the trailing arguments are passed as fixed literals.
                        md_2.Text_Nvy7gAk(title == null ? "" : title, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L,
                                0, false, 0, 0, null, null, composerImpl, 0, 0, 262142);
                    } else {
                        // When S returns false, nothing new is emitted and U is called instead.
                        composerImpl.U();
                    }
                    // Each branch returns the same v0_2.INSTANCE whether or not text was emitted.
                    return v0_2.INSTANCE;
                }
            // Same steps as case 0, but with message in place of title.
            case 1:
                {
                    v_2 composer = (v_2) composerArg;
                    int changed = (Integer) changedArg;
                    boolean shouldRun = (changed & 3) != 2;
                    x_2 composerImpl = (x_2) composer;
                    if (composerImpl.S(changed & 1, shouldRun)) {
                        int runtimeFlag = a0_2.a;
                        // A null message is handled the same way, becoming the empty string.
                        String message = source.message;
                        md_2.Text_Nvy7gAk(message == null ? "" : message, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L,
                                0, false, 0, 0, null, null, composerImpl, 0, 0, 262142);
                    } else {
                        composerImpl.U();
                    }
                    return v0_2.INSTANCE;
                }
            // Cases 2 and 4 copy case 0 line for line, and case 3 copies case 1; a change to one
            // branch must be repeated in its copies.
            case 2:
                {
                    v_2 composer = (v_2) composerArg;
                    int changed = (Integer) changedArg;
                    boolean shouldRun = (changed & 3) != 2;
                    x_2 composerImpl = (x_2) composer;
                    if (composerImpl.S(changed & 1, shouldRun)) {
                        int runtimeFlag = a0_2.a;
                        String title = source.title;
                        md_2.Text_Nvy7gAk(title == null ? "" : title, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L,
                                0, false, 0, 0, null, null, composerImpl, 0, 0, 262142);
                    } else {
                        composerImpl.U();
                    }
                    return v0_2.INSTANCE;
                }
            case 3:
                {
                    v_2 composer = (v_2) composerArg;
                    int changed = (Integer) changedArg;
                    boolean shouldRun = (changed & 3) != 2;
                    x_2 composerImpl = (x_2) composer;
                    if (composerImpl.S(changed & 1, shouldRun)) {
                        int runtimeFlag = a0_2.a;
                        String message = source.message;
                        md_2.Text_Nvy7gAk(message == null ? "" : message, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L,
                                0, false, 0, 0, null, null, composerImpl, 0, 0, 262142);
                    } else {
                        composerImpl.U();
                    }
                    return v0_2.INSTANCE;
                }
            case 4:
                {
                    v_2 composer = (v_2) composerArg;
                    int changed = (Integer) changedArg;
                    boolean shouldRun = (changed & 3) != 2;
                    x_2 composerImpl = (x_2) composer;
                    if (composerImpl.S(changed & 1, shouldRun)) {
                        int runtimeFlag = a0_2.a;
                        String title = source.title;
                        md_2.Text_Nvy7gAk(title == null ? "" : title, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L,
                                0, false, 0, 0, null, null, composerImpl, 0, 0, 262142);
                    } else {
                        composerImpl.U();
                    }
                    return v0_2.INSTANCE;
                }
            // Catches every variant other than 0–4 and shows the message, like case 1.
            default:
                {
                    v_2 composer = (v_2) composerArg;
                    int changed = (Integer) changedArg;
                    boolean shouldRun = (changed & 3) != 2;
                    x_2 composerImpl = (x_2) composer;
                    if (composerImpl.S(changed & 1, shouldRun)) {
                        int runtimeFlag = a0_2.a;
                        String message = source.message;
                        md_2.Text_Nvy7gAk(message == null ? "" : message, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L,
                                0, false, 0, 0, null, null, composerImpl, 0, 0, 262142);
                    } else {
                        composerImpl.U();
                    }
                    return v0_2.INSTANCE;
                }
        }
    }
}
