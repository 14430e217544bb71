/*
 * Holds four composable lambda instances, created once when the class loads and shared through
 * INSTANCE; each getter returns the same object on every call. Each instance pairs a fixed integer
 * key with tracked set to false and an i0_2 built with its own argument, 11 to 14.
 */
package com.albelix.v2.sessionDetail;

import androidx.compose.material3.i0_2;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function3;

/**
 * {@code composableLambdaInstance} singletons used as button content on the session detail screen.
 */
public final class SessionDetailLambdas {
    public static final SessionDetailLambdas INSTANCE = new SessionDetailLambdas();

    /**
     * Field and getter names carry the key, with a leading underscore in place of the minus sign,
     * so key -1323136154 appears as _1323136154; keep name and key in step when changing either.
     */
    private static Function3 _lambda$_1323136154 = ComposableLambdaKt.composableLambdaInstance(
            -1323136154, false, new i0_2(11));

    private static Function3 lambda$1653698980 = ComposableLambdaKt.composableLambdaInstance(
            1653698980, false, new i0_2(12));

    private static Function3 _lambda$_804407679 = ComposableLambdaKt.composableLambdaInstance(
            -804407679, false, new i0_2(13));

    private static Function3 _lambda$_646595898 = ComposableLambdaKt.composableLambdaInstance(
            -646595898, false, new i0_2(14));

    public final Function3 getLambda$_1323136154$app_release() {
        return _lambda$_1323136154;
    }

    public final Function3 getLambda$_646595898$app_release() {
        return _lambda$_646595898;
    }

    public final Function3 getLambda$_804407679$app_release() {
        return _lambda$_804407679;
    }

    public final Function3 getLambda$1653698980$app_release() {
        return lambda$1653698980;
    }
}
