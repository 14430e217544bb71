package com.albelix.module;

/** A Legend provider's booking list. */
public class LegendModule extends Module {

    private static final long serialVersionUID = 1L;

    public LegendModule() {
    }
}
