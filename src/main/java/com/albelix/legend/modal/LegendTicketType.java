package com.albelix.legend.modal;

import org.parceler.Parcel;

/** A Legend ticket type: its id and how many spaces one ticket of it takes. */
@Parcel
public class LegendTicketType {
    public String ticketTypeId;
    public int space;

    public String getTicketTypeId() {
        return ticketTypeId;
    }

    public int getSpace() {
        return space;
    }
}
