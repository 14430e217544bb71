package com.albelix.legend.modal;

/** A Legend session as read again from the server (adapter CallbackDispatcher kind 9). */
public class ModalData {
    public LegendScheduleItem scheduleItem;

    public LegendScheduleItem getScheduleItem() {
        return scheduleItem;
    }
}
