package com.albelix.v2.fitness.see_all;

import an.a_2;

import h4.f0_2;

import mm.v0_2;

public final class SeeAllAction implements a_2 {
    public final int kind;
    public final f0_2 navController;

    public SeeAllAction(f0_2 navController, int kind) {
        this.kind = kind;
        this.navController = navController;
    }

    @Override
    public final Object invoke() {
        // kind 0 calls i() and returns v0_2.INSTANCE, kind 1 returns a's result, and every other
        // value, including negatives, falls to b.
        switch (this.kind) {
            case 0:
                this.navController.i();
                return v0_2.INSTANCE;
            case 1:
                return f0_2.a(this.navController);
            default:
                return f0_2.b(this.navController);
        }
    }
}
