package com.albelix.legend.modal;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

/** A Legend booking being put together: the tickets chosen and whether it is a guest booking. */
@Parcel
public class LegendBooking {
    public List<LegendTicketType> tickets = new ArrayList<>();
    public Boolean isGuest;

    /** Drops one ticket of the given type, if the booking has one. */
    public void removeTicket(String ticketTypeId) {
        for (int i = 0; i < tickets.size(); i++) {
            String id = tickets.get(i).getTicketTypeId();
            if (id != null && id.equals(ticketTypeId)) {
                tickets.remove(i);
                return;
            }
        }
    }
}
