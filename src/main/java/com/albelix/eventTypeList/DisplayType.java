package com.albelix.eventTypeList;

/** How the event-type list draws its rows; id is the adapter's view type. */
public enum DisplayType {
    LIST_VIEW(0),
    GRID_VIEW(1),
    CARD_VIEW(2),
    CARD_OVERLAY_VIEW(3);

    public final int id;

    DisplayType(int id) {
        this.id = id;
    }
}
