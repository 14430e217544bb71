/*
 * Builds five composable lambdas once, when the class loads. Each one comes from
 * composableLambdaInstance with its own key, false, and a c0.k of variant 5 to 9. Getters hand
 * them out, and each getter returns the same shared instance on every call, so callers never build
 * a new lambda.
 */
package com.albelix.v2.appointments.ui;

/** Singleton holding the composable lambdas used by the appointments screens. */
public final class AppointmentComposableLambdas {
    public static final AppointmentComposableLambdas INSTANCE = new AppointmentComposableLambdas();
    /**
     * Each key is the number in the field name, with a leading underscore standing for a minus
     * sign, so this field uses key -883348072 and c0.k variant 5.
     */
    private static an.e lambda$_883348072$app_release =
            z0.o_2.composableLambdaInstance(-883348072, false, new c0.k(5, (byte) 0));
    private static an.e lambda$1664601433$app_release =
            z0.o_2.composableLambdaInstance(1664601433, false, new c0.k(6, (byte) 0));
    private static an.e lambda$_137239954$app_release =
            z0.o_2.composableLambdaInstance(-137239954, false, new c0.k(7, (byte) 0));
    private static an.e lambda$_497699665$app_release =
            z0.o_2.composableLambdaInstance(-497699665, false, new c0.k(8, (byte) 0));
    private static an.e lambda$_2135035918$app_release =
            z0.o_2.composableLambdaInstance(-2135035918, false, new c0.k(9, (byte) 0));

    public final an.e getLambda$_137239954$app_release() {
        return lambda$_137239954$app_release;
    }
    public final an.e getLambda$_2135035918$app_release() {
        return lambda$_2135035918$app_release;
    }
    public final an.e getLambda$_497699665$app_release() {
        return lambda$_497699665$app_release;
    }
    public final an.e getLambda$_883348072$app_release() {
        return lambda$_883348072$app_release;
    }
    public final an.e getLambda$1664601433$app_release() {
        return lambda$1664601433$app_release;
    }
}
