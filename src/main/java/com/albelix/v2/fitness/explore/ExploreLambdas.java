/*
 * Builds one composable lambda when the class loads and returns that same object from the getter
 * on every call.
 */
package com.albelix.v2.fitness.explore;

import an.f_2;

import androidx.compose.material3.i0_2;

import z0.o_2;

public final class ExploreLambdas {
    public static final ExploreLambdas INSTANCE = new ExploreLambdas();

    private static f_2 lambda$_172233202 = o_2.composableLambdaInstance(-172233202, false, new i0_2(8));

    public final f_2 getLambda$_172233202$app_release() {
        return lambda$_172233202;
    }
}
