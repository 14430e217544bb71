/*
 * Two-argument callback that shows a TextButton for an MFPaymentTemplate. Its three variants
 * differ only in the j0_2 tag (12, 21, 25), the ButtonTextContent tag (0, 3, 4) and the key given
 * to rememberComposableLambda. The j0_2 action wraps the l2_2 state and is created only when
 * rememberedValue is empty, so it is never rebuilt when inputs change. The template is read on
 * each call and goes into a new ButtonTextContent each time.
 */
package com.albelix.v2.cart.ui;

import androidx.compose.foundation.text.j0_2;
import androidx.compose.material3.f2_2;
import androidx.compose.runtime.a0_2;
import androidx.compose.runtime.l2_2;
import androidx.compose.runtime.v_2;
import androidx.compose.runtime.x_2;

import com.albelix.mfClass.model.MFPaymentTemplate;

import mm.v0_2;

public final class PaymentTemplateButtonLambda implements an.e {
    public final int variant;
    /**
     * Captured by the j0_2 action the first time it is stored.
     */
    public final l2_2 state;
    /**
     * Passed into ButtonTextContent on every call, so a new template reaches the button content
     * even though the action is kept.
     */
    public final MFPaymentTemplate template;

    public PaymentTemplateButtonLambda(l2_2 state, MFPaymentTemplate template, int variant) {
        this.variant = variant;
        this.state = state;
        this.template = template;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0:
                {
                    v_2 composer = (v_2) composerArg;
                    int changed = (Integer) changedArg;
                    // Worked example: changed = 2 gives 2 & 3 = 2, so shouldRun is false and U
                    // runs; changed = 1 gives 1, so S may let the button be built.
                    boolean shouldRun = (changed & 3) != 2;
                    x_2 composerImpl = (x_2) composer;
                    if (composerImpl.S(changed & 1, shouldRun)) {
                        int runtimeFlag = a0_2.a;
                        Object rememberedValue = composerImpl.rememberedValue();
                        // Only emptiness is checked, so a later instance at the same spot with a
                        // different state keeps the first j0_2 and its state.
                        if (rememberedValue == v_2.Companion.getEmpty()) {
                            rememberedValue = new j0_2(state, 12);
                            composerImpl.updateRememberedValue(rememberedValue);
                        }
                        // The flag argument is 805306374, which is 6 more than the 805306368 used
                        // in PaymentTemplateButtonContent; both values are passed unchanged.
                        f2_2.TextButton((an.a_2) rememberedValue, null, false, null, null, null, null, null, null,
                                z0.o_2.rememberComposableLambda(969841887, true, new ButtonTextContent(template, 0), composerImpl, 54), composerImpl,
                                805306374, 510);
                    } else {
                        composerImpl.U();
                    }
                    return v0_2.INSTANCE;
                }
            case 1:
                {
                    v_2 composer = (v_2) composerArg;
                    int changed = (Integer) changedArg;
                    boolean shouldRun = (changed & 3) != 2;
                    x_2 composerImpl = (x_2) composer;
                    if (composerImpl.S(changed & 1, shouldRun)) {
                        int runtimeFlag = a0_2.a;
                        Object rememberedValue = composerImpl.rememberedValue();
                        if (rememberedValue == v_2.Companion.getEmpty()) {
                            // Same flow as case 0, with j0_2 tag 21 and ButtonTextContent tag 3.
                            rememberedValue = new j0_2(state, 21);
                            composerImpl.updateRememberedValue(rememberedValue);
                        }
                        f2_2.TextButton((an.a_2) rememberedValue, null, false, null, null, null, null, null, null,
                                z0.o_2.rememberComposableLambda(-2073593488, true, new ButtonTextContent(template, 3), composerImpl, 54), composerImpl,
                                805306374, 510);
                    } else {
                        composerImpl.U();
                    }
                    return v0_2.INSTANCE;
                }
            // Every variant other than 0 and 1 lands here, with j0_2 tag 25 and ButtonTextContent
            // tag 4.
            default:
                {
                    v_2 composer = (v_2) composerArg;
                    int changed = (Integer) changedArg;
                    boolean shouldRun = (changed & 3) != 2;
                    x_2 composerImpl = (x_2) composer;
                    if (composerImpl.S(changed & 1, shouldRun)) {
                        int runtimeFlag = a0_2.a;
                        Object rememberedValue = composerImpl.rememberedValue();
                        if (rememberedValue == v_2.Companion.getEmpty()) {
                            rememberedValue = new j0_2(state, 25);
                            composerImpl.updateRememberedValue(rememberedValue);
                        }
                        f2_2.TextButton((an.a_2) rememberedValue, null, false, null, null, null, null, null, null,
                                z0.o_2.rememberComposableLambda(1198561507, true, new ButtonTextContent(template, 4), composerImpl, 54), composerImpl,
                                805306374, 510);
                    } else {
                        composerImpl.U();
                    }
                    return v0_2.INSTANCE;
                }
        }
    }
}
