package com.albelix.gsClass.modal;

import org.parceler.Parcel;

/**
 * An add-on the price request offers with a GS booking (party bookings): its id, name and cost, and
 * how many of it the member selected.
 */
@Parcel
public class AddOnOption {
    public String id;
    public String name;
    public Double cost;
    public Integer selectedCount = 0;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Double getCost() {
        return cost;
    }

    public Integer getSelectedCount() {
        return selectedCount;
    }
}
