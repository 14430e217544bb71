package com.albelix.module;

import org.parceler.Parcel;

/** A Legend provider's booking list. */
@Parcel
public class LegendModule extends Module {

    private static final long serialVersionUID = 1L;

    public LegendModule() {
    }
}
