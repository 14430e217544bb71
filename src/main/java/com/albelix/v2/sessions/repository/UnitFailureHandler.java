/*
 * Function1 callbacks that take a Throwable and return Unit.INSTANCE, so a failure passed in ends
 * there. Four shared static instances differ only in $r8$classId, which invoke switches on.
 */
package com.albelix.v2.sessions.repository;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class UnitFailureHandler implements Function1 {

    /**
     * Each instance is stateless apart from its id, so the same one can be shared by any number of
     * callers.
     */
    public static final UnitFailureHandler INSTANCE = new UnitFailureHandler(0);
    public static final UnitFailureHandler INSTANCE$1 = new UnitFailureHandler(1);
    public static final UnitFailureHandler INSTANCE$2 = new UnitFailureHandler(2);
    public static final UnitFailureHandler INSTANCE$3 = new UnitFailureHandler(3);
    /**
     * Selects the branch in invoke; any value other than 0, 1 or 2 takes the default branch.
     */
    public final int $r8$classId;

    public UnitFailureHandler(int classId) {
        this.$r8$classId = classId;
    }

    // Every variant ignores the failure and yields Unit.
    @Override
    public final Object invoke(Object arg) {
        switch ($r8$classId) {
            case 0:
                {
                    // The cast throws ClassCastException for a non-Throwable argument, while null
                    // passes through the cast without error.
                    Throwable it = (Throwable) arg;
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Throwable it = (Throwable) arg;
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    Throwable it = (Throwable) arg;
                    return Unit.INSTANCE;
                }
            default:
                {
                    Throwable it = (Throwable) arg;
                    return Unit.INSTANCE;
                }
        }
    }
}
