package com.albelix.legend.modal;

import org.parceler.Parcel;

/** A Legend activity (the kind of session that is booked), known by its identifier. */
@Parcel
public class LegendActivity {
    public String identifier;
    public String name;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
