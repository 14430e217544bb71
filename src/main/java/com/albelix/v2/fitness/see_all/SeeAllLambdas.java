/*
 * Creates a single composable lambda at class load and hands that one object to every caller of
 * its getter.
 */
package com.albelix.v2.fitness.see_all;

import an.f_2;

import androidx.compose.material3.i0_2;

import z0.o_2;

public final class SeeAllLambdas {
    public static final SeeAllLambdas INSTANCE = new SeeAllLambdas();

    private static f_2 lambda$905275248 = o_2.composableLambdaInstance(905275248, false, new i0_2(9));

    public final f_2 getLambda$905275248$app_release() {
        return lambda$905275248;
    }
}
