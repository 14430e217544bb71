package com.albelix.mfClass.model;

import org.parceler.Parcel;

/** The level of a schedule item. */
@Parcel
public class MFLevels {

    public String name;

    public String getName() {
        return name;
    }
}
