package com.albelix.v2.appointments.repository;

import mm.v0_2;

public final class DismissErrorHandler implements an.c_2 {
    public static final DismissErrorHandler INSTANCE = new DismissErrorHandler();
    /**
     * Ignores the throwable and always returns v0_2.INSTANCE.
     */
    @Override public final Object invoke(Object p1) { Throwable e = (Throwable) p1; return v0_2.INSTANCE; }
}
