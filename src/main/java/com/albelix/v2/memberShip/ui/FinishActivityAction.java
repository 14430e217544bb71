/*
 * Callback passed where a Kotlin Function0 is expected, holding an activity that may be null. Case
 * 0 and the default branch have identical bodies, so no value of kind changes what invoke does.
 */
package com.albelix.v2.memberShip.ui;

import android.app.Activity;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

// Finishes the activity, if there is one, and returns Unit.
public final class FinishActivityAction implements Function0 {

    public final int kind;
    public final Activity activity;

    public FinishActivityAction(Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                Activity activity = this.activity;
                if (activity != null) {
                    activity.finish();
                }
                return Unit.INSTANCE;
            }
            default: {
                Activity activity = this.activity;
                if (activity != null) {
                    activity.finish();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
