/*
 * Seven shared Function1 instances, kinds 0 to 6, that return Unit.INSTANCE for any argument, so
 * every instance behaves the same whatever its kind.
 */
package app.account;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

// Cancellation handler for the repository's suspending calls; the cause is ignored.
public final class IgnoreErrorHandler implements Function1 {
    /**
     * Picks the switch branch; values other than 0 to 5 reach the default branch, which also
     * returns Unit.
     */
    public final int kind;
    /**
     * UserRepositoryImpl registers FIRST through SEVENTH with its seven methods in declaration
     * order, one instance per method.
     */
    public static final IgnoreErrorHandler FIRST = new IgnoreErrorHandler(0);
    public static final IgnoreErrorHandler SECOND = new IgnoreErrorHandler(1);
    public static final IgnoreErrorHandler THIRD = new IgnoreErrorHandler(2);
    public static final IgnoreErrorHandler FOURTH = new IgnoreErrorHandler(3);
    public static final IgnoreErrorHandler FIFTH = new IgnoreErrorHandler(4);
    public static final IgnoreErrorHandler SIXTH = new IgnoreErrorHandler(5);
    public static final IgnoreErrorHandler SEVENTH = new IgnoreErrorHandler(6);

    public IgnoreErrorHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object cause) {
        // The argument is never read and every branch gives the same result, so kind only tells
        // the instances apart.
        switch (this.kind) {
            case 0:
                return Unit.INSTANCE;
            case 1:
                return Unit.INSTANCE;
            case 2:
                return Unit.INSTANCE;
            case 3:
                return Unit.INSTANCE;
            case 4:
                return Unit.INSTANCE;
            case 5:
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }
}
