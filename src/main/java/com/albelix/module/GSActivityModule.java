package com.albelix.module;

import org.parceler.Parcel;

/** A GS provider's activity booking. */
@Parcel
public class GSActivityModule extends Module {

    private static final long serialVersionUID = 1L;

    public GSActivityModule() {
    }
}
