package com.albelix.gsClass.modal;

import org.parceler.Parcel;

/** The way of paying the price request returns for a GS booking. */
@Parcel
public class GSPayOption {
    public String id;
    public String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
