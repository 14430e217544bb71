package com.albelix.v2.mybookings.ui;

import android.content.Context;

import androidx.compose.runtime.l2_2;

import an.a_2;

import com.albelix.utils.BaseActivity;
import com.albelix.v2.sessionDetail.viewmodel.SessionDetailUiContract;
import com.albelix.v2.sessions.ui.SessionNavHelpersKt;

import go.n0_2;

import h4.m1_2;

import mm.v0_2;

// Click handlers selected by kind; the typed constructors fix kind to 3 and 4.
public final class BookingsDispatchAction implements a_2 {

    public final int kind;
    public final boolean dismissSheet;
    public final Object target;
    public final Object extra;

    /**
     * target and extra must match kind: 0 takes Context and BaseActivity, 1 takes
     * SessionDetailUiContract and l2_2, 2 takes Context and m1_2. A wrong type fails only when the
     * action is invoked.
     */
    public BookingsDispatchAction(int kind, Object target, Object extra, boolean dismissSheet) {
        this.kind = kind;
        this.dismissSheet = dismissSheet;
        this.target = target;
        this.extra = extra;
    }

    public BookingsDispatchAction(go.q_2.b_2 applier, boolean dismissSheet, n0_2 settingsAck) {
        this.kind = 3;
        this.target = applier;
        this.dismissSheet = dismissSheet;
        this.extra = settingsAck;
    }

    /**
     * Here dismissSheet holds isDeclaredInline, so the meaning of that field depends on kind.
     */
    public BookingsDispatchAction(h4.f0_2.a_2 resolver, h4.c0_2 action, boolean isDeclaredInline) {
        this.kind = 4;
        this.target = resolver;
        this.extra = action;
        this.dismissSheet = isDeclaredInline;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                // Go to the main activity or finish the current one.
                if (dismissSheet) {
                    // When true only target is used; when false only extra is used.
                    MyBookingsNavigation.navigateToMainActivity((Context)target);
                } else {
                    ((BaseActivity)extra).finish();
                }
                return v0_2.INSTANCE;
            }
            case 1: {
                // Clear the state, optionally reload the session detail.
                ((l2_2)extra).setValue(null);
                if (dismissSheet) {
                    ((SessionDetailUiContract)target).reloadSessionDetailAfterActionFailure();
                }
                return v0_2.INSTANCE;
            }
            case 2: {
                // Go to the main activity or pop the back stack.
                if (dismissSheet) {
                    MyBookingsNavigation.navigateToMainActivity((Context)target);
                } else {
                    SessionNavHelpersKt.popBackStackIfResumed((m1_2)extra);
                }
                return v0_2.INSTANCE;
            }
            case 3: {
                ((go.q_2.b_2)target).applyAndAckSettings(dismissSheet, (n0_2)extra);
                return v0_2.INSTANCE;
            }
            default: {
                // Kind 4 and any unknown kind end here and return this call's result instead of
                // Unit.
                return h4.f0_2.a_2.b(
                    (h4.f0_2.a_2) target,
                    (h4.c0_2) extra,
                    dismissSheet);
            }
        }
    }
}
