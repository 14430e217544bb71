package com.albelix.gsActivity.entity;

import java.util.Date;

import org.parceler.Parcel;

/** The time slot of a GS activity the member picked in a slot picker. */
@Parcel
public class GSSlot {
    public String id;
    public Date startTime;
    public Date endTime;

    public String getId() {
        return id;
    }

    public Date getStartTime() {
        return startTime;
    }

    public Date getEndTime() {
        return endTime;
    }
}
