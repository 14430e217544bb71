package com.albelix.v2.mybookings.ui;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.navigation.NavHostController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.albelix.utils.BaseActivity;
import com.albelix.v2.sessionDetail.viewmodel.SessionDetailUiContract;
import com.albelix.v2.sessions.ui.SessionNavHelpersKt;

// Click handlers selected by kind.
public final class BookingsDispatchAction implements Function0<Object> {

    public final int kind;
    public final boolean dismissSheet;
    public final Object target;
    public final Object extra;

    /**
     * target and extra must match kind: 0 takes Context and BaseActivity, 1 takes
     * SessionDetailUiContract and MutableState, 2 takes Context and NavHostController. A wrong type fails only when the
     * action is invoked.
     */
    public BookingsDispatchAction(int kind, Object target, Object extra, boolean dismissSheet) {
        this.kind = kind;
        this.dismissSheet = dismissSheet;
        this.target = target;
        this.extra = extra;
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
                ((MutableState<Object>)extra).setValue(null);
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
            default: {
                return Unit.INSTANCE;
            }
        }
    }
}
