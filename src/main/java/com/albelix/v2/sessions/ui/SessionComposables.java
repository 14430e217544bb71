/*
 * Singleton that builds four composable lambdas once, in its static initializer, and hands out the
 * same instances on every getter call, so callers get stable references across recompositions.
 * Each lambda is keyed by a fixed int that its field name mirrors, and each wraps an i0_2 built
 * with a different id from 15 to 18.
 */
package com.albelix.v2.sessions.ui;

import androidx.compose.material3.i0_2;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function3;

public final class SessionComposables {
    public static final SessionComposables INSTANCE = new SessionComposables();
    private static Function3 lambda$1191516633;
    private static Function3 _lambda$_1301314793;
    private static Function3 lambda$50056308;
    private static Function3 _lambda$_1884150091;

    static {
        // The false argument creates the lambda as untracked, and the key must stay unique among
        // these four instances.
        lambda$1191516633 = ComposableLambdaKt.composableLambdaInstance(
                1191516633, false,
                new i0_2(15));
        _lambda$_1301314793 = ComposableLambdaKt.composableLambdaInstance(
                -1301314793, false,
                new i0_2(16));
        lambda$50056308 = ComposableLambdaKt.composableLambdaInstance(
                50056308, false,
                new i0_2(17));
        _lambda$_1884150091 = ComposableLambdaKt.composableLambdaInstance(
                -1884150091, false,
                new i0_2(18));
    }

    /**
     * SessionScreenContent uses this getter as the content of the button that clears the schedule
     * button alert.
     */
    public final Function3 getLambda$_1301314793$app_release() { return _lambda$_1301314793; }

    public final Function3 getLambda$_1884150091$app_release() { return _lambda$_1884150091; }

    public final Function3 getLambda$1191516633$app_release() { return lambda$1191516633; }

    /**
     * SessionScreenContent uses this getter as the content of the button that clears the license
     * user message.
     */
    public final Function3 getLambda$50056308$app_release() { return lambda$50056308; }
}
