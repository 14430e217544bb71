/*
 * Wraps a state-writing step and a follow-up callback as one no-argument function; mode 0 writes
 * false into visibleState and any other mode writes true, then onDone runs in both cases.
 */
package com.albelix.v2.login.otpValidation;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class FlagSetterAction implements Function0 {
    public final int mode;
    public final Function0 onDone;
    public final MutableState visibleState;

    public FlagSetterAction(Function0 onDone, MutableState visibleState, int mode) {
        this.mode = mode;
        this.onDone = onDone;
        this.visibleState = visibleState;
    }

    @Override
    public Object invoke() {
        // The state is written before onDone is invoked, so code run by onDone already reads the
        // new value.
        switch (mode) {
            case 0: {
                this.visibleState.setValue(Boolean.FALSE);
                this.onDone.invoke();
                return Unit.INSTANCE;
            }
            default: {
                this.visibleState.setValue(Boolean.TRUE);
                this.onDone.invoke();
                return Unit.INSTANCE;
            }
        }
    }
}
