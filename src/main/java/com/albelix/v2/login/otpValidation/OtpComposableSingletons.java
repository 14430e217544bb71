/*
 * Keeps three lambdas that are each built once, when the class is initialised, and shared through
 * a single INSTANCE. Each is made by o_2.composableLambdaInstance from a numeric key, false and a
 * lambda object, and each getter returns the field whose key appears in its name.
 */
package com.albelix.v2.login.otpValidation;

import androidx.compose.material3.i0_2;

import an.Function2;

import z0.o_2;

public final class OtpComposableSingletons {
    public static final OtpComposableSingletons INSTANCE = new OtpComposableSingletons();
    /**
     * Unlike the other two fields, this one is typed an.f_2 rather than Function2, and its getter
     * returns that type.
     */
    private static an.f_2 lambda1 = o_2.composableLambdaInstance(565298323, false, new i0_2(10));
    private static Function2 lambda2 = o_2.composableLambdaInstance(39172442, false, new c0.k(13, (byte) 0));
    private static Function2 lambda3 = o_2.composableLambdaInstance(-797622501, false, new c0.k(14, (byte) 0));

    private OtpComposableSingletons() {
    }

    public final Function2 getLambda$_797622501$app_release() {
        return lambda3;
    }

    public final Function2 getLambda$39172442$app_release() {
        return lambda2;
    }

    public final an.f_2 getLambda$565298323$app_release() {
        return lambda1;
    }
}
