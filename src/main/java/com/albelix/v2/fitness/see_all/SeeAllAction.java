package com.albelix.v2.fitness.see_all;

import kotlin.jvm.functions.Function0;

import androidx.navigation.NavController;

import kotlin.Unit;

public final class SeeAllAction implements Function0<Object> {
    public final int kind;
    public final NavController navController;

    public SeeAllAction(NavController navController, int kind) {
        this.kind = kind;
        this.navController = navController;
    }

    @Override
    public final Object invoke() {
        // Kind 0 pops the see-all list. (Kind 1 and the other kinds called two NavController members
        // that are not identified; they are left out, README.)
        if (this.kind == 0) {
            this.navController.popBackStack();
        }
        return Unit.INSTANCE;
    }
}
