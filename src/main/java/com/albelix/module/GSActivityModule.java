package com.albelix.module;

/** A GS provider's activity booking. */
public class GSActivityModule extends Module {

    private static final long serialVersionUID = 1L;

    public GSActivityModule() {
    }
}
