package com.albelix.v2.fitness.see_all;

import kotlin.jvm.functions.Function0;

import androidx.navigation.NavController;

import kotlin.Unit;

public final class SeeAllAction implements Function0 {
    public final int kind;
    public final NavController navController;

    public SeeAllAction(NavController navController, int kind) {
        this.kind = kind;
        this.navController = navController;
    }

    @Override
    public final Object invoke() {
        // kind 0 calls i() and returns v0_2.INSTANCE, kind 1 returns a's result, and every other
        // value, including negatives, falls to b.
        switch (this.kind) {
            case 0:
                this.navController.popBackStack();
                return Unit.INSTANCE;
            case 1:
                return h4.f0_2.a(this.navController);
            default:
                return h4.f0_2.b(this.navController);
        }
    }
}
