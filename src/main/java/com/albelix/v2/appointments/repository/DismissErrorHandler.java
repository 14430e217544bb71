/*
 * Shared stateless one-argument function that takes an error and discards it; a non-Throwable
 * argument fails the cast, while null passes.
 */
package com.albelix.v2.appointments.repository;

import kotlin.Unit;

public final class DismissErrorHandler implements kotlin.jvm.functions.Function1 {
    public static final DismissErrorHandler INSTANCE = new DismissErrorHandler();
    /**
     * Ignores the throwable and always returns Unit.INSTANCE.
     */
    @Override public final Object invoke(Object p1) { Throwable e = (Throwable) p1; return Unit.INSTANCE; }
}
