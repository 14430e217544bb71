package com.albelix.mfClass.model;

import org.parceler.Parcel;

/** The licence a schedule button needs, and the context id the licence check is made for. */
@Parcel
public class EventScheduleButtonEligibility {

    public String licence;
    public String contextId;

    public String getLicence() {
        return licence;
    }

    public String getContextId() {
        return contextId;
    }
}
