/*
 * Two-argument callback with three branches over four untyped fields whose meaning depends on
 * variant. Variant 0 holds a CartItem, two callbacks and an AppTheme, and passes them on to
 * cartItemCard. Variant 1 holds a Context, and any other variant an Activity, each with an
 * MFPaymentTemplate, a q_2 launcher and an l2_2 state. Those branches call TextButton with a
 * cached b1_2 and a ButtonTextContent lambda. Each constructor fills the fields for one of these
 * shapes, so invoke's casts only work when the variant matches the constructor used.
 */
package com.albelix.v2.cart.ui;

import android.app.Activity;
import android.content.Context;

import androidx.compose.animation.core.b1_2;
import androidx.compose.material3.f2_2;
import androidx.compose.runtime.a0_2;
import androidx.compose.runtime.a4_2;
import androidx.compose.runtime.l2_2;
import androidx.compose.runtime.v_2;
import androidx.compose.runtime.x_2;

import cart.CartItem;

import com.albelix.mfClass.model.MFPaymentTemplate;

import mm.v0_2;

import theme.AppTheme;

public final class PaymentTemplateButtonContent implements an.e {
    public final int variant;
    /**
     * From the first constructor these are context, template, launcher and state; from the second
     * they are item, onRemove, onDetail and theme.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * With variant 0, invoke casts the Context to CartItem and throws. With any variant other than
     * 0 or 1, the context must be an Activity.
     */
    public PaymentTemplateButtonContent(Context context, MFPaymentTemplate template, androidx.activity.compose.q_2 launcher, l2_2 state, int variant) {
        this.variant = variant;
        first = context;
        second = template;
        third = launcher;
        fourth = state;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (variant) {
            case 0:
                {
                    CartItem item = (CartItem) first;
                    an.a_2 onRemove = (an.a_2) second;
                    an.a_2 onDetail = (an.a_2) third;
                    AppTheme theme = (AppTheme) fourth;
                    v_2 composer = (v_2) composerArg;
                    ((Integer) changedArg).getClass();
                    // The change value is only cast and null-checked; cartItemCard gets its flags
                    // from a4_2.a(1).
                    CartScreenKt.cartItemCard(item, onRemove, onDetail, theme, composer, a4_2.a(1));
                    return v0_2.INSTANCE;
                }
            case 1:
                {
                    Context context = (Context) first;
                    MFPaymentTemplate template = (MFPaymentTemplate) second;
                    androidx.activity.compose.q_2 launcher = (androidx.activity.compose.q_2) third;
                    l2_2 state = (l2_2) fourth;
                    v_2 composer = (v_2) composerArg;
                    int changed = (Integer) changedArg;
                    boolean shouldRun = (changed & 3) != 2;
                    x_2 composerImpl = (x_2) composer;
                    if (composerImpl.S(changed & 1, shouldRun)) {
                        int runtimeFlag = a0_2.a;
                        // Only context, template and launcher are compared, so a new state alone
                        // keeps the stored b1_2 and its old state reference.
                        boolean inputsChanged = composerImpl.changedInstance(context) | composerImpl.changedInstance(template)
                                | composerImpl.changedInstance(launcher);
                        Object rememberedValue = composerImpl.rememberedValue();
                        if (inputsChanged || rememberedValue == v_2.Companion.getEmpty()) {
                            // b1_2 gets tag 8 here and tag 9 in the Activity branch; the stored
                            // instance is TextButton's first argument.
                            rememberedValue = new b1_2(context, launcher, template, state, 8);
                            composerImpl.updateRememberedValue(rememberedValue);
                        }
                        // ButtonTextContent is built with tag 2 here and 5 in the Activity branch,
                        // and the key and flag numbers are passed as they are.
                        f2_2.TextButton((an.a_2) rememberedValue, null, false, null, null, null, null, null, null,
                                z0.o_2.rememberComposableLambda(-1132672846, true, new ButtonTextContent(template, 2), composerImpl, 54), composerImpl,
                                805306368, 510);
                    } else {
                        // When S returns false, no button is built and U is called instead.
                        composerImpl.U();
                    }
                    return v0_2.INSTANCE;
                }
            // Every variant other than 0 and 1 lands here, and casting first to Activity throws
            // for a plain Context.
            default:
                {
                    Activity activity = (Activity) first;
                    MFPaymentTemplate template = (MFPaymentTemplate) second;
                    androidx.activity.compose.q_2 launcher = (androidx.activity.compose.q_2) third;
                    l2_2 state = (l2_2) fourth;
                    v_2 composer = (v_2) composerArg;
                    int changed = (Integer) changedArg;
                    boolean shouldRun = (changed & 3) != 2;
                    x_2 composerImpl = (x_2) composer;
                    if (composerImpl.S(changed & 1, shouldRun)) {
                        int runtimeFlag = a0_2.a;
                        boolean inputsChanged = composerImpl.changedInstance(activity) | composerImpl.changedInstance(template)
                                | composerImpl.changedInstance(launcher);
                        Object rememberedValue = composerImpl.rememberedValue();
                        if (inputsChanged || rememberedValue == v_2.Companion.getEmpty()) {
                            // The new action is stored first and then used, which gives the same
                            // result as the Context branch.
                            b1_2 action = new b1_2(activity, launcher, template, state, 9);
                            composerImpl.updateRememberedValue(action);
                            rememberedValue = action;
                        }
                        f2_2.TextButton((an.a_2) rememberedValue, null, false, null, null, null, null, null, null,
                                z0.o_2.rememberComposableLambda(-1143855835, true, new ButtonTextContent(template, 5), composerImpl, 54), composerImpl,
                                805306368, 510);
                    } else {
                        composerImpl.U();
                    }
                    return v0_2.INSTANCE;
                }
        }
    }

    // Always the cart item card variant; the passed variant is not used.
    public PaymentTemplateButtonContent(CartItem item, an.a_2 onRemove, an.a_2 onDetail, AppTheme theme, int variant) {
        this.variant = 0;
        first = item;
        second = onRemove;
        third = onDetail;
        fourth = theme;
    }
}
