package com.albelix.legend.modal;

import org.parceler.Parcel;

/** A payment card the member saved with Legend; id is the card's id on the server. */
@Parcel
public class LegendCardItem {
    public String id;
    public String name;

    @Override
    public String toString() {
        return name != null ? name : String.valueOf(id);
    }
}
