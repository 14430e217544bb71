/*
 * Creates two composable lambdas when the class loads, each from composableLambdaInstance with its
 * own key, false, and an i0_2 of variant 3 or 4, and returns them from getters.
 */
package com.albelix.v2.appointments.ui;

/** Singleton holding composable lambdas used by the appointments screens. */
public final class PreviewComposableLambdas {
    public static final PreviewComposableLambdas INSTANCE = new PreviewComposableLambdas();
    /**
     * Each getter hands back this one shared instance on every call.
     */
    private static an.f_2 lambda$_1041622969$app_release =
            z0.o_2.composableLambdaInstance(-1041622969, false, new androidx.compose.material3.i0_2(3));
    private static an.f_2 lambda$_215810555$app_release =
            z0.o_2.composableLambdaInstance(-215810555, false, new androidx.compose.material3.i0_2(4));

    public final an.f_2 getLambda$_1041622969$app_release() {
        return lambda$_1041622969$app_release;
    }
    public final an.f_2 getLambda$_215810555$app_release() {
        return lambda$_215810555$app_release;
    }
}
