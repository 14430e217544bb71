package com.albelix.v2.mybookings.ui;

import android.content.Context;

import androidx.compose.runtime.l2_2;

import kotlin.jvm.functions.Function0;

import com.albelix.utils.BaseActivity;
import com.albelix.v2.sessionDetail.viewmodel.SessionDetailUiContract;
import com.albelix.v2.sessions.ui.SessionNavHelpersKt;

import okhttp3.internal.http2.Settings;

import androidx.navigation.NavHostController;

import kotlin.Unit;

// Click handlers selected by kind; the typed constructors fix kind to 3 and 4.
public final class BookingsDispatchAction implements Function0 {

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

    public BookingsDispatchAction(okhttp3.internal.http2.Http2Connection.ReaderRunnable applier, boolean dismissSheet, Settings settingsAck) {
        this.kind = 3;
        this.target = applier;
        this.dismissSheet = dismissSheet;
        this.extra = settingsAck;
    }

    /**
     * Here dismissSheet holds isDeclaredInline, so the meaning of that field depends on kind.
     */
    public BookingsDispatchAction(h4.f0_2.a_2 resolver, androidx.navigation.NavBackStackEntry action, boolean isDeclaredInline) {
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
                return Unit.INSTANCE;
            }
            case 1: {
                // Clear the state, optionally reload the session detail.
                ((l2_2)extra).setValue(null);
                if (dismissSheet) {
                    ((SessionDetailUiContract)target).reloadSessionDetailAfterActionFailure();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                // Go to the main activity or pop the back stack.
                if (dismissSheet) {
                    MyBookingsNavigation.navigateToMainActivity((Context)target);
                } else {
                    SessionNavHelpersKt.popBackStackIfResumed((NavHostController)extra);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                ((okhttp3.internal.http2.Http2Connection.ReaderRunnable)target).applyAndAckSettings(dismissSheet, (Settings)extra);
                return Unit.INSTANCE;
            }
            default: {
                // Kind 4 and any unknown kind end here and return this call's result instead of
                // Unit.
                return h4.f0_2.a_2.b(
                    (h4.f0_2.a_2) target,
                    (androidx.navigation.NavBackStackEntry) extra,
                    dismissSheet);
            }
        }
    }
}
