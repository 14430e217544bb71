/*
 * Singleton whose two lambdas are built once in the static initializer by
 * o_2.composableLambdaInstance, each from a new k with first argument 17 or 18. The getters return
 * those stored instances, so every call yields the same objects.
 */
package com.albelix.v2.memberShip.ui;

import an.e;

import c0.k;

import z0.o_2;

public final class MembershipComposableLambdas {

    private static e lambda1682962664;
    private static e lambda514761656;
    public static final MembershipComposableLambdas INSTANCE = new MembershipComposableLambdas();

    static {
        lambda514761656 = o_2.composableLambdaInstance(
            514761656, false, new k(17, (byte) 0)
        );
        lambda1682962664 = o_2.composableLambdaInstance(
            -1682962664, false, new k(18, (byte) 0)
        );
    }

    public final e getLambda$_1682962664$app_release() {
        return lambda1682962664;
    }

    public final e getLambda$514761656$app_release() {
        return lambda514761656;
    }
}
