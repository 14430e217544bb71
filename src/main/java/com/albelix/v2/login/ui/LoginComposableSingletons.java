/*
 * Holds two lambdas, each made once by o_2.composableLambdaInstance with a numeric key, false and
 * a lambda object, and shared through INSTANCE. Each getter returns the field whose key appears in
 * its name.
 */
package com.albelix.v2.login.ui;

import c0.k;

import an.Function2;

import z0.o_2;

public final class LoginComposableSingletons {
    public static final LoginComposableSingletons INSTANCE = new LoginComposableSingletons();
    private static Function2 lambda1 = o_2.composableLambdaInstance(-843992811, false, new k(15, (byte) 0));
    private static Function2 lambda2 = o_2.composableLambdaInstance(1342919797, false, new k(16, (byte) 0));

    private LoginComposableSingletons() {
    }

    public final Function2 getLambda$_843992811$app_release() {
        return lambda1;
    }

    public final Function2 getLambda$1342919797$app_release() {
        return lambda2;
    }
}
